/*
 * Shows photos in a grid with a toggle on each cell, keeping each cell's views in a holder stored
 * in the row's tag. Selection is read from the selectedPhotos list the caller passes in. The
 * adapter only displays that selection and reports toggle taps through OnPhotoCheckListener, which
 * is left to update the list. Tapping a cell itself opens GalleryActivity with type "5" and the
 * cell's position.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.view.DialogMarker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    DialogMarker emptyCallback = new DialogMarker() {
    };
    private OnPhotoCheckListener mCheckListener;
    private Context mContext;
    /**
     * Must be non-null, since getCount and getItem use it without a check.
     */
    private ArrayList<PhotoRespModel> photos;
    /**
     * Matched with contains, so a photo counts as selected by PhotoRespModel equality.
     */
    private ArrayList<PhotoRespModel> selectedPhotos;

    public interface OnPhotoCheckListener {
        void onPhotoChecked(ToggleButton toggleButton, int position, boolean checked, ImageView markView);
    }

    public PhotoAdapter(Context context, ArrayList<PhotoRespModel> photos, ArrayList<PhotoRespModel> selectedPhotos) {
        this.mContext = context;
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
    }

    public void setSelectedPhotos(ArrayList<PhotoRespModel> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setCheckListener(OnPhotoCheckListener listener) {
        this.mCheckListener = listener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.photos.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.photos.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            // Inflated without a parent; the holder keeps the three views so later binds skip
            // findViewById.
            convertView = View.inflate(this.mContext, R.layout.item_photo_layout, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.check_box);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.photo_selected_mark);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        final PhotoRespModel photo = this.photos.get(position);
        // The "camera_default" entry is the add-photo placeholder
        if (((this.photos != null && this.photos.size() > position) ? this.photos.get(position).getImagePath() : "camera_default").contains("camera_default")) {
            // Such an entry shows the add_photo drawable; every other path is loaded by Glide with
            // the centered placeholder options.
            holder.photoView.setImageResource(R.drawable.add_photo);
        } else {
            Glide.with(this.mContext).load(photo.getImagePath()).apply(HomePageAty.centerPlaceholderOptions).into(holder.photoView);
        }
        // Both views carry the position as a tag; CheckClickListener reads it from the toggle when
        // tapped.
        holder.checkBox.setTag(Integer.valueOf(position));
        holder.selectedMark.setTag(Integer.valueOf(position));
        // A new listener per bind ties the tap to this cell's mark view.
        holder.checkBox.setOnClickListener(new CheckClickListener(holder.selectedMark));
        // Setting the checked state on every bind keeps recycled cells in step with the selected
        // list.
        if (this.selectedPhotos.contains(photo)) {
            holder.checkBox.setChecked(true);
            holder.selectedMark.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.checkBox.setChecked(false);
            holder.selectedMark.setBackgroundResource(R.drawable.photo_selected_mark);
        }
        // The cell's own tap opens the gallery at this position; the toggle handles its tap
        // separately.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                PhotoAdapter.this.mContext.startActivity(new Intent(PhotoAdapter.this.mContext, GalleryActivity.class).putExtra("type", "5").putExtra("ID", position));
            }
        });
        return convertView;
    }

    private class PhotoViewHolder {
        public ToggleButton checkBox;
        public ImageView photoView;
        public ImageView selectedMark;
    }

    /**
     * Forwards a toggle tap, with the tagged position and the cell's mark view, to the check
     * listener.
     */
    private class CheckClickListener implements View.OnClickListener {
        ImageView markView;

        public CheckClickListener(ImageView markView) {
            this.markView = markView;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // A ToggleButton flips its own state before its click listener runs, so isChecked here
            // is the new state.
            if (v instanceof ToggleButton) {
                ToggleButton checkBox = (ToggleButton) v;
                int position = ((Integer) checkBox.getTag()).intValue();
                // The tap is dropped when no listener is set or the tagged position is past the
                // photo list; the toggle still keeps its new state.
                if (PhotoAdapter.this.photos != null && PhotoAdapter.this.mCheckListener != null && position < PhotoAdapter.this.photos.size()) {
                    PhotoAdapter.this.mCheckListener.onPhotoChecked(checkBox, position, checkBox.isChecked(), this.markView);
                }
            }
        }
    }
}
