/*
 * Replacement for the skin library's layout factory. Views are created as they would be without
 * it (through the activity's AppCompat delegate, else by class name like the platform inflater);
 * tags it cannot or should not create (fragments among them) are left to the next factory. It
 * remembers which views name a background, text colour or image resource in their layout, gives
 * them the skin's version while a skin is applied, and re-applies all of them (and the window
 * background) when told the skin changed.
 */
package com.leo.skinlib;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.leo.skinlib.resources.SkinResources;
import com.leo.skinlib.utils.SkinApplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SkinLayoutInflater implements LayoutInflater.Factory2, Observer {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final Activity activity;
    private final List<SkinnedAttr> skinned = new ArrayList<>();

    public SkinLayoutInflater(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        List<SkinnedAttr> found = skinnableAttrs(attrs);
        if (found.isEmpty() || "fragment".equals(name) || name.endsWith("FragmentContainerView")) {
            return null;
        }
        View view = createView(parent, name, context, attrs);
        if (view == null) {
            return null;
        }
        SkinResources skin = SkinResources.getInstance();
        for (SkinnedAttr attr : found) {
            attr.view = view;
            skinned.add(attr);
            if (skin != null && skin.isSkinApplied()) {
                attr.apply(skin);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public void update(Observable observable, Object arg) {
        SkinResources skin = SkinResources.getInstance();
        if (skin == null) {
            return;
        }
        for (SkinnedAttr attr : skinned) {
            attr.apply(skin);
        }
        SkinApplier.apply(activity);
    }

    private View createView(View parent, String name, Context context, AttributeSet attrs) {
        try {
            if (activity instanceof AppCompatActivity) {
                View view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
                if (view != null) {
                    return view;
                }
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            if (name.indexOf('.') >= 0) {
                return inflater.createView(context, name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            // left to the next factory and the inflater
        }
        return null;
    }

    private static List<SkinnedAttr> skinnableAttrs(AttributeSet attrs) {
        List<SkinnedAttr> found = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!"background".equals(attrName) && !"textColor".equals(attrName) && !"src".equals(attrName)) {
                continue;
            }
            String namespace = attrs.getAttributeNamespace(i);
            if (namespace != null && !namespace.isEmpty() && !ANDROID_NS.equals(namespace)) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                found.add(new SkinnedAttr(attrName, resId));
            }
        }
        return found;
    }

    private static final class SkinnedAttr {
        private final String name;
        private final int resId;
        private View view;

        SkinnedAttr(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }

        /** Gives the view the skin's version, or its own (themed) one when the skin has none. */
        void apply(SkinResources skin) {
            Context context = view.getContext();
            try {
                if ("background".equals(name)) {
                    view.setBackground(drawable(skin, context));
                } else if ("textColor".equals(name) && view instanceof TextView) {
                    ColorStateList colors = skin.getSkinColorStateList(resId);
                    ((TextView) view).setTextColor(colors != null ? colors : context.getColorStateList(resId));
                } else if ("src".equals(name) && view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable(skin, context));
                }
            } catch (RuntimeException ignored) {
                // the resource is not of a kind this attribute takes
            }
        }

        private Drawable drawable(SkinResources skin, Context context) {
            Drawable skinned = skin.getSkinDrawable(resId);
            return skinned != null ? skinned : context.getDrawable(resId);
        }
    }
}
