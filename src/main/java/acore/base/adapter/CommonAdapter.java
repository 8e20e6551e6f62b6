/*
 * List adapter over a list of string maps: getView obtains a recycled or new CommonViewHolder for
 * the layout from getLayoutID, and subclasses fill it in convert.
 */
package acore.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 通用适配器
 *
 */
public abstract class CommonAdapter extends BaseAdapter {
    public Context context;
    public List<Map<String,String>> data;

    public CommonAdapter(Context context, List<Map<String,String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getView and getItem are not reached for it, though
        // getItem itself reads data directly.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder  holder = CommonViewHolder.newInstance(context, getLayoutID(), position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConverView();
    }

    /**
     * 利用holder设置具体的赋值情况
     * @param holder
     * @param item
     */
    public abstract void convert(CommonViewHolder holder, Object item);

    /**
     * 设置要加载的layoutId
     * @return
     */
    public abstract int getLayoutID();
}
