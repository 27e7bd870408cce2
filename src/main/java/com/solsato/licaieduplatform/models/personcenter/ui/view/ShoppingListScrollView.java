/*
 * A HorizontalScrollView with no added behavior, offering the code and XML constructors so it can
 * be built in code or inflated from a layout.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/*
 *opration :自定义购物订单单个中 购物项控件
*/
public class ShoppingListScrollView extends HorizontalScrollView {

    public ShoppingListScrollView(Context context) {
        super(context);
    }

    public ShoppingListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
