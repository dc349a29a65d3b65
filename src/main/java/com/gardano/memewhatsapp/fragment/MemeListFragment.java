/*
 * Browses memes fetched from a remote site in a grid, with a row of page controls above it. Every
 * load goes through LoadMemes, which fetches a MemeResult for one URL in the background and then
 * fills the adapter and rebuilds the page row from it. Loads start in onCreate with the popular
 * list, from the Go button (all memes or a search) and from pageClicked when a page button is
 * tapped. Tapping a meme stores it in CacheObject.meme and opens MemeDialogActivity, and a result
 * code of 10 sends the returned image path to the host FragmentTabsPager.
 */
package com.gardano.memewhatsapp.fragment;

import static com.gardano.memewhatsapp.util.AppConstants.EXTRA_TEMP_IMAGE_NAME;
import static com.gardano.memewhatsapp.util.AppConstants.URL_ALL_MEMES;
import static com.gardano.memewhatsapp.util.AppConstants.URL_SEARCH_MEMES;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.activities.FragmentTabsPager;
import com.gardano.memewhatsapp.activities.MemeDialogActivity;
import com.gardano.memewhatsapp.adapters.MemeListAdapter;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.beans.MemePage;
import com.gardano.memewhatsapp.beans.MemeResult;
import com.gardano.memewhatsapp.connection.ServerRequest;
import com.gardano.memewhatsapp.util.CacheObject;
import com.gardano.memewhatsapp.util.HorizontalLinearLayout;

/**
 * Implementing the listener lets the page row hand tapped pages back here through pageClicked.
 */
public class MemeListFragment extends ParentFragment implements
		HorizontalLinearLayout.HorizontalLinearClickListener {

	MemeListAdapter adapter;
	int mNum;
	HorizontalLinearLayout pageLinear;
	ProgressBar progressBarLoading;

	public static MemeListFragment newInstance(int num) {
		return new MemeListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first fetch starts here, before onCreateView has created the adapter, page row or
		// progress bar.
		new LoadMemes().execute(URL_ALL_MEMES);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.meme_list_fragment, container,
				false);
		pageLinear = (HorizontalLinearLayout) view.findViewById(R.id.pages);
		// Registering this fragment routes every page button built later by setPages to
		// pageClicked.
		pageLinear.setListener(this);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		progressBarLoading = (ProgressBar) view
				.findViewById(R.id.progressBarLoading);
		view.findViewById(R.id.buttonGo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The search box is read at click time, so each tap uses its current text.
						String text = ((EditText) view
								.findViewById(R.id.textSearch)).getText()
								.toString();
						// An empty box reloads the unfiltered popular list instead of sending an
						// empty search.
						if (text.length() == 0) {
							new LoadMemes().execute(URL_ALL_MEMES);
						} else {
							// Spaces become hyphens to form the search path segment, so "rage
							// face" is sent as "rage-face" in place of %s; the rest is encoded.
							text = Uri.encode(text.replaceAll(" ", "-"));
							new LoadMemes().execute(String.format(
									URL_SEARCH_MEMES, text));
						}
					}
				});
		// The adapter starts empty and is filled by LoadMemes.onPostExecute.
		adapter = new MemeListAdapter(null, getActivity());
		gridview.setAdapter(adapter);
		progressBarLoading.setIndeterminate(true);
		progressBarLoading.setVisibility(View.VISIBLE);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				CacheObject.meme = (MemeBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						MemeDialogActivity.class);
				// Request code 0 pairs with the check in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 from request 0 is handled; any other result is passed straight to
		// super.
		if (requestCode == 0 && resultCode == 10) {
			String filePath = data.getStringExtra(EXTRA_TEMP_IMAGE_NAME);
			((FragmentTabsPager) getActivity()).returnImage(filePath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Loads a page of memes from the given link
	private class LoadMemes extends AsyncTask<String, Void, MemeResult> {

		@Override
		protected void onPreExecute() {
			// For the load started from onCreate, the progress bar is still null here because
			// onCreateView has not run yet.
			if (progressBarLoading != null) {
				progressBarLoading.setIndeterminate(true);
				progressBarLoading.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected MemeResult doInBackground(String... params) {
			// Only the first argument is used, and every execute call passes exactly one URL.
			String link = params[0];
			return ServerRequest.getMemeList(link);
		}

		@Override
		protected void onPostExecute(MemeResult result) {
			// The memes go to the grid, and the page list makes the page row clear and rebuild its
			// controls.
			adapter.setMemeList(result.getMemes());
			adapter.notifyDataSetChanged();
			pageLinear.setPages(result.getPages());
			progressBarLoading.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}

	}

	@Override
	public void pageClicked(MemePage page) {
		// The page's link is used as the full URL for the next fetch.
		new LoadMemes().execute(page.getLink());
	}

}
