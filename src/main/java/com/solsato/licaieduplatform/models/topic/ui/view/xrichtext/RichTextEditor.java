/*
 * Keeps the content as a vertical LinearLayout inside the ScrollView. Each child is either a
 * DeletableEditText segment or a FrameLayout holding a DataImageView and a delete button. The
 * editor starts with one empty text segment, and insertImage appends an image followed by a fresh
 * empty segment. getContentItems walks the children in order and feeds getImagePaths and
 * getCurWordsLength. Text edits, image inserts and image deletes all end in notifyContentChanged,
 * which calls the listener and broadcasts whether any text or image remains.
 */
package com.solsato.licaieduplatform.models.topic.ui.view.xrichtext;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicEditorAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排的编辑控件：文字段（DeletableEditText）与图片（DataImageView）依次排列
 */
public class RichTextEditor extends ScrollView {
    private LinearLayout allLayout;
    private OnRtImageDeleteListener onRtImageDeleteListener;
    private OnTextChangedListener onTextChangedListener;
    /**
     * One watcher is shared by every segment, so the listener gets only the changed segment's
     * text, not the whole document.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyContentChanged(s.toString());
        }
    };

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    /**
     * 一段内容：文字段只有text，图片只有imagePath
     */
    public static class ContentItem {
        public String text;
        public String imagePath;
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so every segment goes into allLayout.
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives the new editor a place to type.
        insertText(0, "");
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        this.onRtImageDeleteListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    public int getLastIndex() {
        // Equals the child count, so passing it as an index appends at the end.
        return allLayout.getChildCount();
    }

    public void clearContent() {
        // Removes every segment, including all text ones, and sends no change notice.
        allLayout.removeAllViews();
    }

    public void insertText(int index, String text) {
        DeletableEditText editText = new DeletableEditText(getContext(), null);
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setText(text);
        // Added after setText, so filling in the initial text does not trigger
        // notifyContentChanged.
        editText.addTextChangedListener(textWatcher);
        // index must lie between 0 and the current child count.
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void insertImageAt(int index, String imagePath) {
        FrameLayout imageLayout = new FrameLayout(getContext());
        final DataImageView imageView = new DataImageView(getContext(), null);
        imageView.setAbsolutePath(imagePath);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(getContext()).load(imagePath).into(imageView);
        imageLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView deleteView = new ImageView(getContext());
        deleteView.setImageResource(android.R.drawable.ic_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先通知再移除，使监听者按删除前的位置找到这张图片
                if (onRtImageDeleteListener != null) {
                    onRtImageDeleteListener.onRtImageDelete(imageView.getAbsolutePath());
                }
                // The button's parent is the FrameLayout held in allLayout, so the image and its
                // button go together. The text segments on either side stay separate.
                allLayout.removeView((View) v.getParent());
                // Runs after the removal, so the content check no longer counts this image.
                notifyContentChanged("");
            }
        });
        imageLayout.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        allLayout.addView(imageLayout, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after the add, so the new image already counts as content.
        notifyContentChanged("");
    }

    /**
     * 在末尾插入图片，其后跟一个空的文字段以便继续输入
     */
    public void insertImage(String imagePath, int width) {
        insertImageAt(getLastIndex(), imagePath);
        insertText(getLastIndex(), "");
    }

    public List<ContentItem> getContentItems() {
        List<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            ContentItem item = new ContentItem();
            if (child instanceof DeletableEditText) {
                // Each child becomes exactly one item. A child of any other type gives an item
                // with both fields null.
                item.text = ((DeletableEditText) child).getText().toString();
            } else if (child instanceof FrameLayout) {
                // Relies on the DataImageView being the FrameLayout's first child, since
                // insertImageAt adds it before the delete button.
                item.imagePath = ((DataImageView) ((FrameLayout) child).getChildAt(0)).getAbsolutePath();
            }
            items.add(item);
        }
        return items;
    }

    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (ContentItem item : getContentItems()) {
            if (item.imagePath != null) {
                paths.add(item.imagePath);
            }
        }
        return paths;
    }

    public int getCurWordsLength() {
        int length = 0;
        for (ContentItem item : getContentItems()) {
            if (item.text != null) {
                // Only leading and trailing whitespace is dropped; segments " ab " and "c" give 2
                // + 1 = 3.
                length += item.text.trim().length();
            }
        }
        return length;
    }

    /**
     * 通知内容变化，并广播是否有可发布的内容（TopicEditorAty据此切换发布按钮的样式）
     */
    private void notifyContentChanged(String text) {
        if (onTextChangedListener != null) {
            // text is the changed segment's text, or empty for image changes.
            onTextChangedListener.onTextChanged(text);
        }
        // A segment of only spaces counts as empty, so whitespace alone with no image broadcasts
        // UNEXIT.
        boolean hasContent = getCurWordsLength() > 0 || !getImagePaths().isEmpty();
        // The extra's key is the string resource R.string.type, and its value is EXITED or UNEXIT.
        getContext().sendBroadcast(new Intent(TopicEditorAty.ACTION_EDITTEXT_CHANGE)
                .putExtra(getContext().getString(R.string.type), hasContent ? TopicEditorAty.EXITED : TopicEditorAty.UNEXIT));
    }
}
