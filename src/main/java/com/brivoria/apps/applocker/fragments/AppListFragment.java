/*
 * Lists installed apps, loaded off the UI thread by DataBuilder, in a JazzyListView through
 * AppsAdapter, with a search box that filters by name and a button that locks or unlocks every
 * loaded app. onCreateView binds and looks up views, onViewCreated starts the load, and
 * onPostExecute shows the list, creates the adapter and registers a receiver for the APP_LOCKED
 * broadcast, which the lock-all button sends after changing the database so the locked-app count
 * label refreshes. The lock-all state lives in the static Utils.blockAllStatus and is recomputed
 * after every load. onDestroyView cancels the load, unregisters the receiver and unbinds views.
 */
package com.brivoria.apps.applocker.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.twotoasters.jazzylistview.JazzyListView;
import com.brivoria.apps.applocker.Model.App;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.adaper.AppsAdapter;
import com.brivoria.apps.applocker.base.BaseFragment;
import com.brivoria.apps.applocker.data.DataBuilder;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment {


    private View v;
    /**
     * Non-private so the ButterKnife binder in this package can assign it; the other bound fields
     * below are package-private for the same reason.
     */
    @Bind(R.id.app_recyclerview)
    public
    JazzyListView appList;
    private RelativeLayout filterTabAllApps;
    private RelativeLayout filterTabLockedApps;
    private TextView filterTabAllAppsText;
    private TextView filterTabLockedAppsText;
    private int lockedAppCount = 0;
    private BroadcastReceiver lockChangedReceiver;
    private FragmentManager fragmentManager;
    private LoadAppsAsync loadAppsTask;
    private AppsAdapter appsAdapter;
    /**
     * Full list from the last load; stays null until doInBackground finishes, and filtering and
     * lock-all always work on this list, never on the filtered one shown.
     */
    private List<App> apps;
    private EditText edt_search;
    private SearchView searchView;
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Bind(R.id.progressBar3)
    ProgressBar progressBar3;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Bind(R.id.btlockall)
    Button btLockAll;
    private Bundle savedInstanceState;
    private LinearLayout searchTab;
    private MenuItem searchMenuItem;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_applist, container, false);
        ButterKnife.bind(this, v);
        initViews();
        setFilterTabActions();
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        fragmentManager = getActivity().getSupportFragmentManager();
        // A new load starts each time the view is created. onDestroyView cancels it.
        loadAppsTask = new LoadAppsAsync();
        loadAppsTask.execute();

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTabAllApps();
            }
        });


    }
    /**
     * Builds a fresh adapter over the filtered list instead of updating the current one; e.g.
     * query "ma" keeps "Maps" and "Gmail" but drops "Phone". Returns false while the apps are
     * still loading.
     */
    public boolean onQueryTextChange(String newText) {
        if (appsAdapter == null) return false;
        List<App> filteredModelList = filter(apps, newText);

        appsAdapter=new AppsAdapter(filteredModelList,getActivity());
        appList.setAdapter(appsAdapter);
        return true;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, keeping the input
     * order; an empty query matches every app, so this returns a copy of the full list.
     */
    private List<App> filter(List<App> models, String query) {
        query = query.toLowerCase();

        final List<App> filteredModelList = new ArrayList<>();
        for (App model : models) {
            final String text = model.name.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void setFilterTabActions() {
        filterTabAllApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTabAllApps();
            }
        });
    }

    /**
     * Restores the unfiltered list by filtering with an empty query; does nothing before loading
     * ends.
     */
    private void switchTabAllApps() {
        if (appsAdapter == null) return;

        List<App> filteredModelList = filter(apps, "");

        appsAdapter.notifyDataSetChanged();
        appsAdapter=new AppsAdapter(filteredModelList,getActivity());
        appList.setAdapter(appsAdapter);
    }


    private void initViews() {
        filterTabAllApps = v.findViewById(R.id.filter_tab_allapps);
        filterTabLockedApps = v.findViewById(R.id.filter_tab_lockedapps);
        filterTabAllAppsText = v.findViewById(R.id.filter_tab_allapps_text);
        filterTabLockedAppsText = v.findViewById(R.id.filter_tab_lockedapps_text);
        searchTab = v.findViewById(R.id.search_tab);
        edt_search = v.findViewById(R.id.search_edt);
        edt_search.addTextChangedListener(filterTextWatcher);

    }

    /**
     * The count is read even when detached, but the label needs getResources, which requires the
     * fragment to be attached; e.g. a count of 3 appends " (3)" to the locked_apps text.
     */
    public void updateLockedAppCount() {
        lockedAppCount = DatabaseManager.getLockedAppCount();
        if (isAdded())
            filterTabLockedAppsText.setText(getResources().getText(R.string.locked_apps) + " (" + lockedAppCount + ")");
    }

    /**
     * Called from onPostExecute, so the receiver exists only once loading has finished; any
     * exception from registering is ignored.
     */
    private void registerAppLockedBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_LOCKED");

        lockChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               updateLockedAppCount();
                Log.d("receive","receive");


            }
        };

        try {
            getActivity().registerReceiver(lockChangedReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // cancel(true) interrupts the background load, and a cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so no views are touched after they are unbound.
        loadAppsTask.cancel(true);
        try {
            // Throws if loading never finished and no receiver was registered; the catch handles
            // that case.
            getActivity().unregisterReceiver(lockChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.unbind(this);
    }


    /**
     * Forwards the full search text to onQueryTextChange on every edit; the other two callbacks do
     * nothing.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            onQueryTextChange(s.toString());


        }

    };



    /**
     * Inner class so its callbacks can write the fragment's fields; onPreExecute and onPostExecute
     * run on the UI thread, doInBackground on a worker thread.
     */
    class LoadAppsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar3.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            // Hides the search box while loading so filtering cannot run before apps is set.
            edt_search.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            apps = new DataBuilder(getActivity()).getAppData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            appList.setVisibility(View.VISIBLE);
            progressBar3.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            edt_search.setVisibility(View.VISIBLE);
            searchTab.setVisibility(View.VISIBLE);
            btLockAll.setVisibility(View.VISIBLE);

            appsAdapter= new AppsAdapter(apps, getActivity());
            appList.setAdapter(appsAdapter);
            registerAppLockedBroadcast();
            updateLockedAppCount();

            // Keeps this fragment from adding items to the activity's options menu.
            setHasOptionsMenu(false);

            // Lock-all shows as on only when the database's locked count equals the number of
            // loaded apps; e.g. 40 apps and 40 locked give the locked icon, 40 and 39 the unlock
            // icon.
            if(appsAdapter.getCount()==DatabaseManager.getLockedAppCount()){
                Utils.blockAllStatus= true;
                btLockAll.setBackground(getResources().getDrawable(R.drawable.locked));
            }
            else
            {
                Utils.blockAllStatus= false;
                btLockAll.setBackground(getResources().getDrawable(R.drawable.unlock));
            }

        }
    }

    /**
     * Flips the static flag, swaps the icon, writes every loaded app's lock state, redraws the
     * rows, then sends APP_LOCKED so the registered receiver updates the count label.
     */
    @OnClick(R.id.btlockall)
    public void onClickLockButton() {
        if(Utils.blockAllStatus)
        {
            Utils.blockAllStatus = false;
            btLockAll.setBackground(getResources().getDrawable(R.drawable.unlock));
            unLockAllApp();
            appsAdapter.notifyDataSetChanged();
        }
        else if(!Utils.blockAllStatus)
        {
            Utils.blockAllStatus = true;
            btLockAll.setBackground(getResources().getDrawable(R.drawable.locked));
            lockAllApp();
            appsAdapter.notifyDataSetChanged();
        }
        getActivity().sendBroadcast(new Intent("APP_LOCKED"));
    }

    /**
     * Iterates apps, not the filtered adapter, so a search does not narrow what gets locked.
     */
    private  void lockAllApp(){

        for (App app:apps){
            DatabaseManager.lockApp(app.pkgname);
        }

    }

    private void unLockAllApp(){

        for (App app:apps){
            DatabaseManager.unlockApp(app.pkgname);
        }

    }






}
