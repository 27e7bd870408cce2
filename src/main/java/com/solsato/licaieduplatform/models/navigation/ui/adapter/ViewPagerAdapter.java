/*
 * Shows a caller-supplied list of ready-made views as pages of a ViewPager. Each page's view is
 * attached when the page is instantiated, detached when it is destroyed, and returned as the page
 * key, so isViewFromObject matches pages by identity.
 */
package com.solsato.licaieduplatform.models.navigation.ui.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;       //适配器里一定要有数据源
    }

    @Override
    public void destroyItem(View container, int position, Object object){
        ((ViewPager)container).removeView(views.get(position));  //移除一个view,position就是要移除位置
    }
    @Override
    public int getCount() {
        if(views != null){
            return views.size(); //返回要显示的总数
        }
        // A null list gives zero pages instead of a NullPointerException.
        return 0;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);  //判断页面的view是否就是该对象
    }
    @Override
    public Object instantiateItem(View container, int position){
        ((ViewPager)container).addView(views.get(position)); //添加view
        return views.get(position);  //返回当前添加的view
    }
}
