/*
 * Backs a list of apps in which each row shows the app's icon, its name and a toggle for its lock.
 * The toggle starts in the state DatabaseManager stores for the package, and a click flips the
 * stored lock and broadcasts "APP_LOCKED". MyAppsViewHolder gets its text and image views through
 * ButterKnife and its toggle through findViewById.
 */
package com.brivoria.apps.applocker.adaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivoria.apps.applocker.Model.App;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;

import java.util.List;

public class AppsAdapter extends BaseAdapter {

    LayoutInflater infater = null;
    private List<App> apps;

    public AppsAdapter(List<App> apps, Context context) {
        this.apps = apps;
        infater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each row has its own holder and a listener tied
        // to its own position.
        final View row = infater.inflate(R.layout.app_row, parent, false);
        MyAppsViewHolder holder = new MyAppsViewHolder(row);
        holder.lockSwitch = row.findViewById(R.id.switchAutoStart);
        row.setTag(holder);

        holder.appIcon.setImageDrawable(apps.get(position).icon);
        holder.appName.setText(apps.get(position).name);

        if (DatabaseManager.isAppLocked(apps.get(position).pkgname))
            holder.lockSwitch.setChecked(true);
        else
            holder.lockSwitch.setChecked(false);
        holder.lockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ToggleButton flips its own checked state on click, so the row and the stored
                // lock stay in step as long as they started in step.
                DatabaseManager.switchLock(apps.get(position).pkgname);
                v.getContext().sendBroadcast(new Intent("APP_LOCKED"));
            }
        });
        return row;
    }


    static class MyAppsViewHolder {
        @Bind(R.id.list_app_name_textview)
        TextView appName;
        @Bind(R.id.list_app_icon_imageview)
        ImageView appIcon;

        ToggleButton lockSwitch;

        public MyAppsViewHolder(View view) {
            ButterKnife.bind(this, view);
            lockSwitch = view.findViewById(R.id.switchAutoStart);
        }
    }


}
