/*
 * Row view holder for list adapters: it inflates a layout once, stores itself as the row view's
 * tag, and caches child views by id so later lookups skip findViewById. Setters turn string values
 * into visibility: an empty value or "hide" removes the view, "0" hides text but keeps its space,
 * a value starting with "ico" is a drawable resource id, and other values are image URLs loaded
 * through GlideUtil. Each setter returns the holder so calls chain.
 */
package acore.base.adapter;

import acore.util.GlideUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 具体实现的可定制的ListAdapter
 *
 */
public class CommonViewHolder {
    private Context context;
    private int position;
    /**
     * Cache from view id to the child found under converView, kept as long as the row view is
     * recycled.
     */
    private SparseArray<View> views;
    private View converView;

    /**
     * 不加载图片的字符串标志ignore
     */
    public final static String ignoreValue = "ignore";
    /**
     * 隐藏view的字符串标志hide
     */
    public final static String hideValue = "hide";
    /**
     * 0填充view的字符串标志0
     */
    public final static String zeroValue = "0";

    /**
     * @param context
     * @param layoutId 加载的resource id
     * @param position 在adapter中的index
     * @param parent   ViewGroup
     */
    public CommonViewHolder(Context context, int layoutId, int position,
                            ViewGroup parent) {
        this.context = context;
        this.views = new SparseArray<View>();
        this.position = position;
        // attachToRoot is false because the list adds the row itself; parent only supplies layout
        // parameters.
        converView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // The tag is how newInstance later recovers this holder from a recycled row view.
        converView.setTag(this);
    }

    /**
     * 创建或复用holder
     *
     * @param context
     * @param layoutId
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public static CommonViewHolder newInstance(Context context, int layoutId,
                                               int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (null == convertView) {
            holder = new CommonViewHolder(context, layoutId, position, parent);
        } else {
            // A recycled view must have come from this class with the same layout, since the tag
            // is cast unchecked and cached views are reused as they are.
            holder = (CommonViewHolder) convertView.getTag();
            // Only the position changes on reuse; context and cached views stay from the first
            // inflation.
            holder.position = position;
        }
        return holder;
    }

    public View getConverView() {
        return converView;
    }

    /**
     * 找到某个view，并缓存
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (null == view) {
            view = converView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 更新文字内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        if (TextUtils.isEmpty(text) || hideValue.equals(text)) {
            textView.setVisibility(View.GONE);
        } else if (zeroValue.equals(text)) {
            // INVISIBLE keeps the view's space in the row, unlike GONE used for empty or "hide".
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        return this;
    }

    /**
     * 更新图片内容
     *
     * @param viewId
     * @param url
     * @return
     */
    public CommonViewHolder setImage(int viewId, String url) {
        ImageView imgView = getView(viewId);
        // Visibility is reset first because a recycled row may have been hidden by an earlier
        // item.
        imgView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url) || hideValue.equals(url)) {
            imgView.setVisibility(View.GONE);
        } else {
            if (url.startsWith("ico")) {
                // replace removes every "ico", so "ico123" becomes resource id 123; the remainder
                // must be a decimal integer or parseInt throws NumberFormatException.
                Integer id = Integer.parseInt(url.replace("ico", ""));
                GlideUtil.getInstance().setImage(context, imgView, id);
            } else if (url.indexOf(".gif") >= 0) {
                GlideUtil.getInstance().setGif(context, imgView, url);
            } else if (!ignoreValue.equals(url)) {
                GlideUtil.getInstance().setImage(context, imgView, url);
            }
        }
        return this;
    }

    /**
     * 更新图片内容并重定义大小
     *
     * @param viewId
     * @param url
     * @return
     */
    public CommonViewHolder setImageResize(int viewId, String url, int w, int h) {
        ImageView imgView = getView(viewId);
        imgView.setVisibility(View.VISIBLE);
        // The size is written into the existing layout params, so the view must already have
        // params from its parent layout.
        imgView.getLayoutParams().width = w;
        imgView.getLayoutParams().height = h;
        if (TextUtils.isEmpty(url) || hideValue.equals(url)) {
            imgView.setVisibility(View.GONE);
        } else {
            if (url.startsWith("ico")) {
                Integer id = Integer.parseInt(url.replace("ico", ""));
                GlideUtil.getInstance().setImageResize(context, imgView, id, w, h);
            } else if (url.indexOf(".gif") >= 0) {
                GlideUtil.getInstance().setGifResize(context, imgView, url, w, h);
            } else if (!ignoreValue.equals(url)) {
                GlideUtil.getInstance().setImageResize(context, imgView, url, w, h);
            }
        }
        return this;
    }

    /**
     * 设置ImageView为圆角
     *
     * @param viewId
     * @param url
     * @param radius
     * @return
     */
    public CommonViewHolder setRoundImage(int viewId, String url, int radius) {
        // A radius of zero or less falls back to setImage; above zero there is no separate GIF
        // branch, every non-"ico" URL goes to setImageToRound.
        if (radius <= 0) {
            return setImage(viewId, url);
        }

        ImageView imgView = getView(viewId);
        imgView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url) || hideValue.equals(url)) {
            imgView.setVisibility(View.GONE);
        } else {
            if (url.startsWith("ico")) {
                Integer id = Integer.parseInt(url.replace("ico", ""));
                GlideUtil.getInstance().setImageToRound(context, imgView, id, radius);
            } else if (!ignoreValue.equals(url)) {
                GlideUtil.getInstance().setImageToRound(context, imgView, url, radius);
            }
        }

        return this;
    }

    /**
     * 绑定事件
     *
     * @param viewId
     * @return
     */
    public CommonViewHolder setOnClickListner(int viewId, View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            // A viewId of 0 or below binds the whole row view instead of a child.
            if (viewId > 0) {
                getView(viewId).setOnClickListener(onClickListener);
            } else {
                converView.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    /**
     * 绑定长时间点击事件
     *
     * @param viewId
     * @return
     */
    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        if (listener != null) {
            if (viewId > 0) {
                getView(viewId).setOnLongClickListener(listener);
            } else {
                converView.setOnLongClickListener(listener);
            }
        }
        return this;
    }

    /**
     * 返回该view的position
     *
     * @return
     */
    public int getPosition() {
        return position;
    }
}
