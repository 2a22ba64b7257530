/*
 * Backs a popup list of strings, optionally with a parallel list of city ids, and can mark one
 * selected row with a check icon and the primary color. A single shared click listener reads each
 * row's position from its tag, may move the selection and then calls onCityItemClick when city ids
 * exist or onItemClick otherwise.
 */
package com.elritia.cloud.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elritia.cloud.product.R;

import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {

    private View.OnClickListener onClickListener;
    private Context mContext;
    private List<String> mListData;
    /**
     * Indexed in step with mListData; when not null it must hold an id for every clickable
     * position.
     */
    private List<String> mCityIdData;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsSelectedShow;
    /**
     * -1 means nothing is selected; while it stays -1, clicks do not select a row.
     */
    private int selectedPos = -1;

    public TextAdapter(Context context, List<String> listData, List<String> cityIdData, boolean isSelectedShow) {
        super(context, 0, listData);
        mContext = context;
        mListData = listData;
        mCityIdData = cityIdData;
        mIsSelectedShow = isSelectedShow;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection moves on click only after some row was selected once, through
                // setSelectedPosition or setSelectedPositionNoNotify.
                if (selectedPos != -1) {
                    selectedPos = (int) v.getTag();
                    setSelectedPosition(selectedPos);
                }
                if (mOnItemClickListener != null) {
                    if (mCityIdData != null) {
                        mOnItemClickListener.onCityItemClick(v, mCityIdData.get((int) v.getTag()), (int) v.getTag());
                    } else {
                        mOnItemClickListener.onItemClick(v, (int) v.getTag());
                    }

                }
            }
        };
    }

    public void setSelectedPosition(int pos) {
        // Positions at or past the list size are ignored; a negative one is stored as is.
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position with no bounds check and no refresh; the marks change on the next
     * redraw.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
    }

    public int getSelectedPosition() {
        int selectPos = -1;
        // A stored position beyond the list, such as 5 for a three-item list set without a check,
        // reads back as -1.
        if (mListData != null && selectedPos < mListData.size()) {
            selectPos = selectedPos;
        }
        return selectPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_content, parent, false);
        }
        TextView mTextView = convertView.findViewById(R.id.item_textView_popItem);
        // The tag is set again on every call because recycled views arrive with the tag of their
        // last position.
        convertView.setTag(position);
        String itemText = mListData != null && position < mListData.size() ? mListData.get(position) : "";
        mTextView.setText(itemText);
        convertView.setOnClickListener(onClickListener);
        // With selection display off, rows keep the layout's look and no check icon is drawn.
        if (mIsSelectedShow) {
            convertView.setBackgroundColor(Color.WHITE);
            if (position == selectedPos) {
                Drawable mDrawable = getContext().getResources().getDrawable(R.mipmap.icon_ok);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mTextView.setCompoundDrawables(null, null, mDrawable, null);
                mTextView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.black));
                mTextView.setCompoundDrawables(null, null, null, null);
            }
        }


        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onCityItemClick(View view, String cityId, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
