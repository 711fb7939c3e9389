/*
 * Links the help row holder's title, description, document icon and video icon to their views by
 * id, and clears those links on unbind.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class HowToListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HowToListAdapter.ViewHolder target;

    public HowToListAdapter$ViewHolder_ViewBinding(HowToListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // A missing view or one of the wrong type makes the lookup throw, naming the field in the
        // message.
        viewHolder.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        viewHolder.mTxtDescription = Utils.findRequiredViewAsType(view, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
        viewHolder.mDocView = Utils.findRequiredViewAsType(view, R.id.doc_view, "field 'mDocView'", ImageView.class);
        viewHolder.mImgVideo = Utils.findRequiredViewAsType(view, R.id.img_video, "field 'mImgVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // unbind works only once: after target is cleared, a second call throws.
        HowToListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtDescription = null;
        target.mDocView = null;
        target.mImgVideo = null;
    }
}
