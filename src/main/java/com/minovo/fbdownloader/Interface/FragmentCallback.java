/*
 * FragmentDownload calls it on the main thread after each saved video.
 */
package com.minovo.fbdownloader.Interface;

/**
 * A page reports back to HomeActivity through this once its work is done.
 */
public interface FragmentCallback {
    void onFragmentCallBack();
}
