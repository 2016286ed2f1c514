/*
 * Wires a PhotoVerifyAdapter.ViewHolder to the four views of one photo slot, looking each up by id
 * in the source and storing it in the matching field. Only pictureDelete gets a click listener,
 * which forwards to deletePicture. unbind clears all four fields.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class PhotoVerifyAdapter$ViewHolder$$ViewBinder<T extends PhotoVerifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, so the bound layout must hold all four views.
        view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
        target.picture = finder.castView(view, R.id.picture, "field 'picture'");
        view = finder.findRequiredView(source, R.id.picture_delete, "field 'pictureDelete' and method 'deletePicture'");
        target.pictureDelete = finder.castView(view, R.id.picture_delete, "field 'pictureDelete'");
        // The debounced listener drops repeat clicks that come before the first is handled, so one
        // tap posts one delete event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePicture(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
        target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
        view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.photo = finder.castView(view, R.id.photo, "field 'photo'");

    }

    @Override
    public void unbind(T target) {
        target.picture = null;
        target.pictureDelete = null;
        target.takePhoto = null;
        target.photo = null;
    }
}
