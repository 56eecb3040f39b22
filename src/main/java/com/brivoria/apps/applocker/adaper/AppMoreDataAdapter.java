/*
 * Fills a RecyclerView with promo entries, one image per AppMoreModel. Each row loads the model's
 * url as an image with Glide and hides its progress bar once the load succeeds or fails. Tapping
 * the image opens the Play Store page for the model's package. It tries the market: scheme first
 * and falls back to the web page when no app handles that scheme. The adapter keeps the list it
 * was given and reads it by position.
 */
package com.brivoria.apps.applocker.adaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brivoria.apps.applocker.Model.AppMoreModel;
import com.brivoria.apps.applocker.R;

import java.util.ArrayList;

public class AppMoreDataAdapter extends RecyclerView.Adapter<AppMoreDataAdapter.MyViewHolder> {
    private ArrayList<AppMoreModel> promoData;
    private Context context;

    public AppMoreDataAdapter(Context context, ArrayList<AppMoreModel> promoData) {
        this.context = context;
        this.promoData = promoData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promo_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The url is the image to show, and the package name builds the store links.
        final String Url = promoData.get(position).getUrl();
        final String name = promoData.get(position).getName();
        final String urlApp = promoData.get(position).getPackageName();

        // Both callbacks return false so that Glide still puts the image, or its error handling,
        // into the target after the progress bar is hidden.
        Glide.with(context).load(Url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).fitCenter()
                .into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String marketPage = "market://details?id=" + urlApp;
                String AppBrowserPage = "http://play.google.com/store/apps/details?id=" + urlApp;
                //Try to open market pages if play stores application available
                try {
                    // The new-task flag is needed because the context may not be an Activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPage))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppBrowserPage))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return promoData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout linearLayout;
        ProgressBar progressBar;

        /**
         * Looks up the image and its loading progress bar from the promo_item row.
         */
        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img_android);
            progressBar = view.findViewById(R.id.progressBar_load_img);
        }
    }
}
