/*
 * Search input widget that inflates its layout into itself and finds the text field, a clear icon
 * and a search button. A text watcher shows the clear icon only while the field holds text, and it
 * passes the trimmed keyword to an optional SearchBarListener after each edit. Clicking the clear
 * icon empties the field and reports onClear. The search button gets no handler here and is only
 * handed out through getSearchBtn.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsato.licaieduplatform.R;

/**
 * 二次开发 请设置 hint 及 回调接口
 */
public class SearchBar extends LinearLayout implements View.OnClickListener {

    private Context context;
    private EditText editText;
    private ImageView clearBtn;
    private ImageButton searchBtn;

    /**
     * Two-argument constructor used when the view is inflated from XML. It stores the context
     * before initView, which needs it for the inflater.
     */
    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's children directly under this LinearLayout, so
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this);
        editText = findViewById(R.id.et_key);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so "  " shows the clear icon while getKeyword
                // reports "".
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }

            // The listener is optional. It fires on every change, including setKeyword and the
            // clear icon.
            if (null!=listener){
                    listener.onKeywordChanged(getKeyword());
                }

            }
        });
        // clearBtn is assigned after the watcher is registered, which works because the watcher
        // only reads it on later edits.
        clearBtn = findViewById(R.id.iv_clear);
        clearBtn.setOnClickListener(this);
        searchBtn = findViewById(R.id.ibtn_search);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Surrounding whitespace is dropped, so " math " gives "math".
     */
    public String getKeyword() {
        return editText.getText().toString().trim();
    }

    public void setKeyword(String keyword) {
        editText.setText(keyword);
    }

    public ImageButton getSearchBtn() {
        return searchBtn;
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            // setText("") runs afterTextChanged first, so the listener receives
            // onKeywordChanged("") before onClear.
            editText.setText("");
            if (listener != null) {
                listener.onClear();
            }
        }
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setSearchBarListener is called, and every callback site checks for that.
     */
    private SearchBarListener listener;

    public interface SearchBarListener {
        void onKeywordChanged(String keyword);

        void onClear();
    }
}
