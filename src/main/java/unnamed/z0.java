/*
 * configure swaps in a new list of this owner's models. show starts a chain of AdNetworks loads in
 * which only the failure callback moves on to the next index, so one show adds at most one banner.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.renverex.Saiba;
import com.renverex.paneru.IPaneruStrategy;

import java.util.ArrayList;

import adnetworks.AdNetworks;

/**
 * The banner strategy of one owner.
 */
public class z0 implements IPaneruStrategy {
    private final String o;
    private ArrayList<k1> m = new ArrayList<>();

    public z0(String owner) {
        o = owner;
    }

    @Override
    public IPaneruStrategy configure(Saiba.SaibaCreator creator) {
        m = creator.mapping(d.o(o)).models();
        return this;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        a(activity, container, 0);
    }

    /**
     * Tries the models in order until one loads, then puts its banner in the container.
     */
    private void a(Activity activity, ViewGroup container, int i) {
        // Past the end, with no models or all of them failed, the container keeps what it had.
        if (i >= m.size()) return;
        k1 model = m.get(i);
        AdNetworks.load(model.n(), model.i, () -> {
            // An earlier banner is cleared first, so repeated shows never stack banners.
            container.removeAllViews();
            container.addView(AdNetworks.banner(activity, model.n(), model.i, model.w, model.h));
        }, () -> a(activity, container, i + 1));
    }
}
