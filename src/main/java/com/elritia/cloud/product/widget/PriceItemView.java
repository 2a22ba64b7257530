/*
 * Builds a horizontal row of two equally wide text fields, one for a specification and one for a
 * price. The getters return the current text trimmed, so a field holding only spaces reads as
 * empty.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One row of a combined price: a specification field and its price field.
 */
public class PriceItemView extends LinearLayout {
    private final EditText specification;
    private final EditText price;

    public PriceItemView(Context context) {
        super(context);
        specification = new EditText(context);
        specification.setHint("规格");
        specification.setSingleLine();
        addView(specification, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        price = new EditText(context);
        price.setHint("价格");
        // Numeric keyboard with a decimal point, so a price such as 12.5 can be typed; getPrice
        // still returns text.
        price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(price, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getSpecification() {
        return specification.getText().toString().trim();
    }

    public String getPrice() {
        return price.getText().toString().trim();
    }
}
