/* The views of one payment grid cell, kept in the cell's tag. */
package com.cy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView title;
	LinearLayout layout;

	ItemViewHolder(PaymentAdapter adapter) {
	}
}
