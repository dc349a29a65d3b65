/*
 * Builds a horizontal row of page controls from a list of MemePage objects. setPages discards the
 * old controls and adds one per page: the current page becomes plain white text, and every other
 * page becomes a button. Each button reports its own page to whichever listener is set when it is
 * clicked, so setListener may be called before or after setPages.
 */
package com.gardano.memewhatsapp.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.beans.MemePage;

import java.util.List;

public class HorizontalLinearLayout extends LinearLayout {

	private List<MemePage> pages;
	private HorizontalLinearClickListener listener;

	/**
	 * Receives the MemePage whose button was tapped.
	 */
	public interface HorizontalLinearClickListener {
		public void pageClicked(MemePage page);
	}

	/**
	 * Only the XML-attribute constructor exists, so the view is meant to be inflated from a
	 * layout.
	 */
	public HorizontalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(HorizontalLinearClickListener listener) {
		this.listener = listener;
	}

	public List<MemePage> getPages() {
		return pages;
	}

	/**
	 * Clearing first makes each call replace the row instead of appending, and a null list leaves
	 * the row empty.
	 */
	public void setPages(List<MemePage> pages) {
		removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so each control gets 10 px on its left and right.
		params.setMargins(10, 0, 10, 0);
		if (pages != null) {
			// The page is final so that each button's click handler keeps its own page.
			for (final MemePage page : pages) {
				if (page.isCurrent()) {
					TextView textPage = new TextView(getContext());
					textPage.setText(page.getPage());
					textPage.setTextColor(Color.WHITE);
					addView(textPage, params);
				} else {
					Button buttonPage = new Button(getContext());
					buttonPage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.selector_button_black_color));
					buttonPage.setTextColor(Color.WHITE);
					buttonPage.setText(page.getPage());
					buttonPage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The listener is looked up at click time, and taps before one is set
							// do nothing.
							if (listener != null) {
								listener.pageClicked(page);
							}
						}
					});
					addView(buttonPage, params);
				}
			}
		}
		// The list is stored after the views are built, and getPages returns this same reference.
		this.pages = pages;
	}

}
