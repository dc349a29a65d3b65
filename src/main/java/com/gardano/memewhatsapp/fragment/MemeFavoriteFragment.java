/*
 * Shows the memes kept in the local database in a grid, and reloads them on a background task when
 * the view is built, when the refresh button is pressed and when the detail screen returns
 * RESULT_OK for request 0. The data source is opened in onCreate and closed in onDestroy, and each
 * load reads from it in between. Tapping a cell stores that meme in the static CacheObject.meme
 * and then starts MemeDialogActivity for a result.
 */
package com.gardano.memewhatsapp.fragment;

import static com.gardano.memewhatsapp.util.AppConstants.EXTRA_TEMP_IMAGE_NAME;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.activities.FragmentTabsPager;
import com.gardano.memewhatsapp.activities.MemeDialogActivity;
import com.gardano.memewhatsapp.adapters.MemeListAdapter;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.database.MemesDataSource;
import com.gardano.memewhatsapp.util.CacheObject;

import java.util.List;

public class MemeFavoriteFragment extends ParentFragment {

	MemesDataSource datasource;
	MemeListAdapter adapter;
	int mNum;
	ProgressBar progressBarLoading;

	public static MemeFavoriteFragment newInstance(int num) {
		return new MemeFavoriteFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The source is opened before anything can start a load, because loadFavorites reaches
		// datasource.getAllMemes on its background thread.
		datasource = new MemesDataSource(getActivity());
		datasource.open();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		datasource.close();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meme_favorite_fragment, container,
				false);

		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		progressBarLoading = (ProgressBar) view
				.findViewById(R.id.progressBarLoading);

		// The adapter starts with no list, and the grid shows the empty view until the first
		// load's onPostExecute supplies one.
		adapter = new MemeListAdapter(null, getActivity());
		gridview.setEmptyView(view.findViewById(R.id.emptyView));
		gridview.setAdapter(adapter);
		progressBarLoading.setIndeterminate(true);
		progressBarLoading.setVisibility(View.VISIBLE);

		view.findViewById(R.id.buttonRefresh).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadFavorites();

					}
				});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The meme is stored before the activity starts, and request code 0 is the one
				// that onActivityResult checks.
				CacheObject.meme = (MemeBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						MemeDialogActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		loadFavorites();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result that carries an Intent is treated as an image result: its path under
		// EXTRA_TEMP_IMAGE_NAME goes to the host activity, which must be a FragmentTabsPager or
		// the cast throws.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			loadFavorites();
		} else if (data != null) {
			String filePath = data.getStringExtra(EXTRA_TEMP_IMAGE_NAME);
			((FragmentTabsPager) getActivity()).returnImage(filePath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void loadFavorites() {
		// Each call starts a new task, so overlapping loads can run and the last one to finish
		// sets the list.
		new LoadMemesFavorite().execute();
	}

	private class LoadMemesFavorite extends
			AsyncTask<Void, Void, List<MemeBean>> {

		@Override
		protected void onPreExecute() {
			if (progressBarLoading != null) {
				progressBarLoading.setIndeterminate(true);
				progressBarLoading.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected List<MemeBean> doInBackground(Void... params) {
			// This runs off the UI thread, so the database read does not block the grid.
			return datasource.getAllMemes();
		}

		@Override
		protected void onPostExecute(List<MemeBean> result) {
			// On the UI thread, the list is replaced and the grid is redrawn, and INVISIBLE hides
			// the bar but keeps its layout space.
			adapter.setMemeList(result);
			adapter.notifyDataSetChanged();
			progressBarLoading.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}
	}

}
