/*
 * Shows a list of WAStatus items in a RecyclerView, one row per item with a thumbnail, a name, and
 * share and delete buttons. The adapter keeps the same list object it was given, so deleting a row
 * also removes it from the caller's list. Tapping a row opens the file at getFilePath in an
 * external viewer through a FileProvider content URI, while share and delete both act on
 * getDestPath. Deleting asks for confirmation, removes the file, asks the media scanner to rescan
 * that path and then rebinds every row.
 */
package com.minovo.fbdownloader.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.minovo.fbdownloader.R;
import com.minovo.fbdownloader.model.WAStatus;
import com.minovo.fbdownloader.utils.ImageHelper;
import com.minovo.fbdownloader.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.DownloadedViewHolder> {

    public Context mContext;
    /**
     * Holds the caller's list itself, not a copy, and deleteFile removes entries from it directly.
     */
    public ArrayList<WAStatus> mWAStatusesList;


    public DownloadedAdapter(Context context, ArrayList<WAStatus> WAStatusList) {
        mContext = context;
        mWAStatusesList = WAStatusList;
    }

    @Override
    public int getItemCount() {
        return mWAStatusesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadedViewHolder holder, final int position) {
        // The listeners below capture position at bind time and read the list again on each tap.
        // deleteFile calls notifyDataSetChanged, which rebinds the visible rows, so the captured
        // positions are refreshed after a removal.
        holder.bind(mWAStatusesList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check whether the file is a image or video and perform action accordingly
                String mimeType = ImageUtils.getMimeType(new File(mWAStatusesList.get(position).getFilePath()));
                // A null MIME type stops here with a toast, and nothing is opened.
                if (mimeType == null) {
                    Toast.makeText(mContext, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
                } else {
                    // Non-GIF images open with their own MIME type, while GIFs and every non-image
                    // type open as video/mp4. For example, a path ending in "jpg" with type
                    // image/jpeg opens as image/jpeg, and a path ending in "gif" opens as
                    // video/mp4.
                    if (mimeType.contains("image") && !mWAStatusesList.get(position).getFilePath().endsWith("gif")) {
                       holder.playVideo(mWAStatusesList.get(position), mimeType);
                    } else {
                        holder.playVideo(mWAStatusesList.get(position), "video/mp4");
                    }
                }
            }
        });
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // perform share action
                holder.doShareFile(mWAStatusesList.get(position));
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show a dialog to confirm deleting the saved file
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle("Delete Video?");
                alertDialog.setMessage("Are you sure you want to delete video?");
                // Yes runs deleteFile on the item at the captured position. No has a null
                // listener, so it only closes the dialog.
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      // perform delete action
                        holder.deleteFile(mWAStatusesList.get(position));
                    }
                });
                alertDialog.setNegativeButton("No", null);
                alertDialog.create();
                // show popup confirmation dialog
                alertDialog.show();
            }
        });
    }


    @NonNull
    @Override
    public DownloadedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_downloaded, parent, false);
        return new DownloadedViewHolder(v);
    }

    public class DownloadedViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_thumb, img_share, img_open, img_delete,img_play;
        public TextView txt_name;

        public DownloadedViewHolder(@NonNull View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            img_share = itemView.findViewById(R.id.img_share);
            img_open = itemView.findViewById(R.id.img_open);
            img_delete = itemView.findViewById(R.id.img_delete);
            txt_name = itemView.findViewById(R.id.txt_name);
            img_play = itemView.findViewById(R.id.img_play);
        }

        private void deleteFile(WAStatus waStatus) {
            // delete a particular media file
            // delete file from source
            File mFile = new File(waStatus.getDestPath());
            // The result of delete is ignored, so the list entry is removed and the scan broadcast
            // is sent even if the file could not be deleted.
            mFile.delete();
            // send broadcast to refresh the gallery and make it reflected in the phone gallery
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));
            // remove from the list
            mWAStatusesList.remove(waStatus);
            // update the adapter
            notifyDataSetChanged();
        }
        private void playVideo(WAStatus waStatus, String type) {
            // open the file in an external player or viewer for the given type
            try {
                // The authority is the package name plus ".provider". If it does not match a
                // declared FileProvider, getUriForFile throws and nothing opens.
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(waStatus.getFilePath()));
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Without this grant, the viewer could not read the content URI. If no app can
                // play it, the exception is only logged.
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.setDataAndType(uri, type);
                mContext.startActivity(myIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void doShareFile(WAStatus waStatus) {
            //start share Intent action
            try {
                String packageName = mContext.getPackageName();
                File mFile = new File(waStatus.getDestPath());
                //FileProvider authority is the app package name + ".provider"
                Uri uri = FileProvider.getUriForFile(mContext, packageName + ".provider", mFile);
                if (uri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is taken from the content resolver for this URI, so the
                    // chooser is offered the file's actual type.
                    shareIntent.setDataAndType(uri, mContext.getContentResolver().getType(uri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    mContext.startActivity(Intent.createChooser(shareIntent, "Share Using"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void bind(WAStatus waStatus) {
            // set data and bind the ui elements
            if (waStatus.getStatusType() != null) {
                // The status type is matched case-insensitively by substring: "MP4" or "video/mp4"
                // take the video branch, and so does any type containing "ts".
                if (waStatus.getStatusType().toLowerCase().contains("mp4") || waStatus.getStatusType().toLowerCase().contains("ts")) {
                    // The result is null when no frame can be decoded, so the image view is left
                    // unchanged.
                    Bitmap b = ThumbnailUtils.createVideoThumbnail(waStatus.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    if (b != null) {
                        img_thumb.setImageBitmap(ImageHelper.getRoundedCornerBitmap(b, 20));
                    }
                    img_play.setVisibility(View.VISIBLE);
                } else {
                    img_play.setVisibility(View.INVISIBLE);
                    // Images use a fixed authority string here, whereas playVideo and doShareFile
                    // build theirs from the package name.
                    img_thumb.setImageURI(FileProvider.getUriForFile(mContext, "com.minovo.fbdownloader.provider", new File(waStatus.getFilePath())));
                }
                txt_name.setText(waStatus.getFileName());
            }
        }
    }
}
