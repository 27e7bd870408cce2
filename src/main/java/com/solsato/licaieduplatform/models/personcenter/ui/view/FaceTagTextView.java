package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

/**
 * TextView whose last character is drawn as an image of the face_tag_privilege layout carrying
 * tagText.
 */
public class FaceTagTextView extends TextView {
    private Context context;
    private TextView tagTextView;

    public FaceTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private static Bitmap buildBitmap(View view) {
        // The detached view takes its natural size, so layout and the
        // drawing cache get non-zero dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void setFaceTag(String text, String tagText) {
        SpannableString sb = new SpannableString(text);
        View view = LayoutInflater.from(this.context).inflate(R.layout.face_tag_privilege, null);
        this.tagTextView = (TextView) view.findViewById(R.id.tv_face_tag);
        this.tagTextView.setVisibility(View.VISIBLE);
        this.tagTextView.setText(tagText);
        Drawable faceTag = new BitmapDrawable(buildBitmap(view));
        // The tag view's size is valid here only because buildBitmap already laid it out.
        faceTag.setBounds(0, 0, this.tagTextView.getWidth(), this.tagTextView.getHeight());
        // text must be non-empty, or the span start becomes -1.
        sb.setSpan(new ImageSpan(faceTag, ImageSpan.ALIGN_BOTTOM), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
