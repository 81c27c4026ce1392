/*
 * Finds the RecyclerView and the loading container in a fragment's view and assigns them to its
 * fields. unbind later sets both fields to null and can be called only once.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class ToursFragment_ViewBinding implements Unbinder {
    private ToursFragment target;

    public ToursFragment_ViewBinding(ToursFragment target, View source) {
        this.target = target;

        // A view missing from the layout makes these lookups fail at once, naming the field in the
        // error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    }

    @Override
    public void unbind() {
        ToursFragment target = this.target;
        // Clearing target first means a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.loadingContainer = null;
    }
}
