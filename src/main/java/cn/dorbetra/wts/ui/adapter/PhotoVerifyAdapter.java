/*
 * Shows a fixed set of photo slots for the PhotoData taken so far. Slots that have data show the
 * picture, and the rest show a take-photo prompt. Each delete button carries its slot position as
 * a tag. Tapping it posts that position on EventBus under "position", so removing the photo and
 * refreshing the list is left to the subscriber.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.PhotoData;
import cn.dorbetra.wts.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class PhotoVerifyAdapter extends BaseListAdapter<PhotoData> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoVerifyAdapter.ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_take_delivery, null);
            viewHolder = new PhotoVerifyAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoVerifyAdapter.ViewHolder) convertView.getTag();
        }

        // getCount is fixed at 4, so the data list only decides which slots are filled. With two
        // photos, positions 0 and 1 show pictures and positions 2 and 3 show the prompt. Photos
        // past the fourth are never shown.
        if (position < mDatas.size()) {
            PhotoData photoData = mDatas.get(position);
            viewHolder.photo.setVisibility(View.VISIBLE);
            viewHolder.picture.setImageBitmap(photoData.getPicBitmap());
            viewHolder.takePhoto.setVisibility(View.GONE);
        } else {
            viewHolder.takePhoto.setVisibility(View.VISIBLE);
            viewHolder.photo.setVisibility(View.GONE);
        }
        // The position is tagged on every slot, including the empty ones.
        viewHolder.pictureDelete.setTag(position);
        return convertView;
    }

    // Always four slots; those past the taken photos show the take-photo button
    @Override
    public int getCount() {
        return 4;
    }


    static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.picture)
        ImageView picture;

        @Bind(R.id.picture_delete)
        ImageView pictureDelete;

        @Bind(R.id.take_photo)
        LinearLayout takePhoto;

        @Bind(R.id.photo)
        LinearLayout photo;

        @OnClick(R.id.picture_delete)
        void deletePicture(View view) {
            // The tag is the Integer set in getView, unboxed here. It is the slot position from
            // the last getView call, not an id, so it only matches the data while the list has not
            // changed since then.
            int position = (int) view.getTag();
            EventBus.getDefault().post(position, "position");
        }
    }
}
