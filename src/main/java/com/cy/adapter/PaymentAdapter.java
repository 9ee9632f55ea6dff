/*
 * Shows payment options in a grid. Each cell's layout and view ids are looked up by name through
 * AppSession, its views are kept in a holder stored as the view's tag, and the cell is then filled
 * from the PayItem at that position. The prefix of the item's type picks the icon, and "platform"
 * items also get a background on the cell's layout.
 */
package com.cy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.model.PayItem;
import com.cy.util.AppSession;

import java.util.List;

/**
 * 支付列表 适配器
 */
public class PaymentAdapter extends BaseAdapter {

	/**
	 * Every element must be a PayItem because getView casts it. The list is held by reference, so
	 * getCount follows whatever the caller later adds to it.
	 */
	private List items;
	private Context context;

	public PaymentAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder;
		// A recycled view already carries its holder in its tag, so the inflation and the three id
		// lookups happen only for new cells.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					AppSession.getResourceId(context, "cy_payitem", "layout"),
					null);
			holder = new ItemViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(AppSession
					.getResourceId(context, "payimage", "id"));
			holder.title = (TextView) convertView.findViewById(AppSession
					.getResourceId(context, "payname", "id"));
            
            holder.layout=(LinearLayout)convertView.findViewById(AppSession.getResourceId(context, "payli", "id"));

			convertView.setTag(holder);

		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		PayItem item = (PayItem) items.get(position);
		// Adding "" makes a null name show as the text "null" instead of passing null to setText.
		holder.title.setText(item.getName() + "");

		// A recycled cell may carry a platform background, so it is cleared first.
		holder.layout.setBackgroundResource(0);
		// The prefix checks run in order and the first match wins. So "alipay_wap" gets cy_alipay,
		// and "creditcard" matches the "credit" test and gets cy_deposit. Only a type matching
		// none of the prefixes falls through to cy_credit.
		if (item.getType().startsWith("alipay"))
			holder.icon.setBackgroundResource(AppSession.getResourceId(context, "cy_alipay", "drawable"));
		else if (item.getType().startsWith("wechat"))
			holder.icon.setBackgroundResource(AppSession.getResourceId(context, "cy_wechat", "drawable"));
        else if (item.getType().startsWith("deposit")
                || item.getType().startsWith("union") || item.getType().startsWith("credit"))
            holder.icon.setBackgroundResource(AppSession.getResourceId(context, "cy_deposit", "drawable"));
        else if (item.getType().startsWith("platform")){
        	holder.layout.setBackgroundResource(AppSession.getResourceId(context, "cy_pyb", "drawable"));
        	holder.icon.setBackgroundResource(AppSession.getResourceId(context, "cy_ptb", "drawable"));
        }else
            holder.icon.setBackgroundResource(AppSession.getResourceId(context, "cy_credit", "drawable"));


		return convertView;
	}



}
