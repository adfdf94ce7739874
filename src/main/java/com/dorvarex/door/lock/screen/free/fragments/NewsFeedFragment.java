/*
 * Shows a list of news posts fetched over the network, plus a detail panel for one post.
 * onCreateView inflates the layout, binds the views, requests a banner ad and, when the network
 * check passes, enqueues getPostsMobile through Retrofit. On a successful body the posts replace
 * newsList and back a NewsListAdapter. Tapping a row hides the list and fills the detail panel
 * from that same newsList, and the cross button reverses this. A null or unsuccessful body, or a
 * failed call, hides the loading animation and shows the error text instead.
 */
package com.dorvarex.door.lock.screen.free.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.newsfeed.Adapter.NewsListAdapter;
import com.dorvarex.door.lock.screen.free.newsfeed.GifView;
import com.dorvarex.door.lock.screen.free.newsfeed.Model.NewsData;
import com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi.ApiClient;
import com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi.ApiInterface;
import com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi.Responses.ResponseNewsData;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedFragment extends Fragment {
    View rootView = null;
    /**
     * The views and context belong to this fragment, so its callbacks act on its own views.
     */
    private ListView listView;
    /**
     * Starts empty and is replaced, not appended to, by the fetched posts. The item click listener
     * reads rows from this field, so it has to hold the same list that was handed to the adapter.
     */
    ArrayList<NewsData> newsList = new ArrayList<>();

    private GifView loadingGif;
    private TextView mTVError;
    TextView detailTitle,detailText;
    ImageView detailImage;
    /**
     * Captured in onCreateView and reused later by the adapter, the ad call and Glide inside the
     * asynchronous callbacks.
     */
    private Context context;

    /*API Client*/
    ApiInterface apiService;
    /*Popuplayout*/
    LinearLayout popupLayout;
    CardView protectionCard;

    public NewsFeedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.news_feeds_fragment, container, false);

        context = getContext();

        // A fresh service is built on each view creation, and the single request below runs
        // through it.
        apiService =
                ApiClient.getClient().create(ApiInterface.class);

        /*Init Views*/
        loadingGif = (GifView) rootView.findViewById(R.id.loadingGif);
        listView = (ListView) rootView.findViewById(R.id.listView);
        mTVError = (TextView) rootView.findViewById(R.id.tvError);
         popupLayout=(LinearLayout) rootView.findViewById(R.id.myPopupLayout);
        protectionCard=(CardView) rootView.findViewById(R.id.protectionCardView);

        // Any exception from finding or loading the banner is printed and swallowed, so the rest
        // of the screen still gets set up.
        try {
            AdView mAdView = rootView.findViewById(R.id.adViewbottom);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        /*Cross button*/
        ImageView cross=(ImageView) rootView.findViewById(R.id.btn_cross);
        // Closes the detail panel by hiding both the card and the popup and bringing the list
        // back, the inverse of the item click below.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                protectionCard.setVisibility(View.GONE);
                popupLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });

        detailTitle=(TextView) rootView.findViewById(R.id.mTVDetailTitle);
        detailText=(TextView) rootView.findViewById(R.id.mTvFullDetail);

        detailImage=(ImageView) rootView.findViewById(R.id.mIvNewsDetailImg);

        // Without network no request is sent, and the loading animation is left as the layout
        // defines it. Only the error view is made visible, showing whatever text the layout gives
        // it.
        if (DoorConstant.isNetworkAvailable(getActivity()))
        {
            loadingGif.setVisibility(View.VISIBLE);
            mTVError.setVisibility(View.GONE);
            // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so the view updates inside them run there.
            apiService.getPostsMobile().enqueue(new Callback<ResponseNewsData>() {
                @Override
                public void onResponse(Call<ResponseNewsData> call, Response<ResponseNewsData> response) {
                    // The user may have left the screen before the answer came.
                    if (!isAdded()) return;

                    ResponseNewsData responseNewsData = response.body();
                    // An HTTP error status leaves body() null. That case goes to the error branch
                    // together with a body whose success flag is false.
                    if (responseNewsData != null && responseNewsData.isSuccess())
                    {
                        // The field is swapped for the server's list before the adapter and the
                        // click listener are built, so a row position and a list index refer to
                        // the same post.
                        newsList = responseNewsData.getPosts();
                        NewsListAdapter listAdapter = new NewsListAdapter(context, R.layout.news_list_item, newsList);
                        loadingGif.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(listAdapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // A full-screen ad is tried only for taps at these five positions,
                                // and any exception from it is printed before the detail still
                                // opens. For example, tapping row 22 shows the ad and then the
                                // detail, while tapping row 23 shows only the detail.
                                if (position==6 || position==22 || position==34 || position==52 || position==70)
                                {
                                    try {
                                        StartAppAd.showAd(context); // show the ad
                                    }catch (Exception e){e.printStackTrace();}
                                }
                                // The detail and the list take turns on screen: showing the card
                                // and the popup hides the list until the cross button is pressed.
                                protectionCard.setVisibility(View.VISIBLE);
                                popupLayout.setVisibility(View.VISIBLE);
                              listView.setVisibility(View.GONE);
                                // The position maps straight into newsList because the list has
                                // no header rows.
                                NewsData newsData=newsList.get(position);
                                // Each detail view is null-checked because the lookups above are
                                // not verified. A missing view is simply skipped while the others
                                // are still filled.
                                if (detailTitle!=null)
                                detailTitle.setText(newsData.getTitle());
                                if (detailText!=null)
                                    detailText.setText(newsData.getDetail());
                                if (detailImage!=null)
                                {
                                    // Glide loads the image asynchronously into the detail view,
                                    // showing loading_spinner until it arrives, with no animation.
                                    Glide.with(context).load(newsData.getImage()).apply(new RequestOptions()
                                            .placeholder(R.drawable.loading_spinner)
                                            .centerCrop()
                                            .dontAnimate()
                                            .dontTransform()).into(detailImage);
                                }

                            }
                        });


                    }else
                    {
                        loadingGif.setVisibility(View.GONE);
                        mTVError.setVisibility(View.VISIBLE);
                        // The message goes both into a toast and into the error text, so it stays
                        // on screen after the toast disappears.
                        Toast.makeText(getContext(),"No News available", Toast.LENGTH_LONG).show();
                        mTVError.setText("No news available");
                    }

                }

                @Override
                public void onFailure(Call<ResponseNewsData> call, Throwable t) {
                    // Same guard as in onResponse. Once the fragment is detached, getContext()
                    // returns null and its views are no longer shown.
                    if (!isAdded()) return;
                    loadingGif.setVisibility(View.GONE);
                    mTVError.setVisibility(View.VISIBLE);
                    // The failure's own message is shown verbatim in both the toast and the error
                    // text.
                    Toast.makeText(getContext(),t.getMessage(), Toast.LENGTH_LONG).show();
                    mTVError.setText(t.getMessage());
                }
            });
        }else
        {
            mTVError.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


}
