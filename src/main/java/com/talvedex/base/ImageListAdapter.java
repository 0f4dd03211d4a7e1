package com.talvedex.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvedex.imgs.ImageCache;
import com.talvedex.imgs.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public abstract class ImageListAdapter<T> extends BaseAdapter {
	public List<T> items = new LinkedList<T>(); //列表项数据
	protected LayoutInflater inflater;
	protected ImageLoader imageLoader; //异步加载图片工具
	
	public ImageListAdapter(Context context, int defaultImg) {
		super();
		inflater = LayoutInflater.from(context);
		if(defaultImg > 0) {
			ImageCache.ImageCacheConfig cConfig = new ImageCache.ImageCacheConfig(context, "more_logo");
			cConfig.setMemCacheSizePercent(0.25f);
			imageLoader = new ImageLoader(context, 0, 0);
			imageLoader.setImageFadeIn(false);
			imageLoader.setLoadingImage(defaultImg);
			imageLoader.setCacheConfig(cConfig);
		}
	}

	public ImageListAdapter(Context context) {
		this(context, -1);
	}
	
	public List<T> getItems() {
		return items;
	}
	
	public void setItems(List<T> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	public void addItems(List<T> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if(position >= items.size())
			return null;
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = createItemView(position, convertView, parent);
		return convertView;
	}

	public abstract View createItemView(int position, View convertView, ViewGroup parent);

}
