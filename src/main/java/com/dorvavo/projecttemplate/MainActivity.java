/*
 * Shows two tabs, one listing launchable enabled apps and one listing disabled apps, and offers
 * toolbar actions, search and ads around them. onCreate binds the views, builds the tab pager,
 * then starts LoadApplications, which reads the installed packages in the background and fills the
 * shared Session enable and disable lists sorted by label. When loading finishes it refreshes the
 * visible tab and then probes for root. Disabling and enabling run one pm command through a root
 * shell for each package name in the Session selection lists, then reload everything through
 * refresh. Menu items that open another screen first set mScreen, and gotoNextScreen reads it to
 * choose the activity.
 */
package com.dorvavo.projecttemplate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorvavo.model.AppItemModel;
import com.dorvavo.session.Session;
import com.dorvavo.utils.Alert;
import com.dorvavo.utils.ExecTerminal;
import com.dorvavo.utils.FabricUtils;
import com.dorvavo.utils.GooglePlay;
import com.dorvavo.utils.HideSoftKey;
import com.dorvavo.utils.IabHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnAdCloseListener {
    private final String TAG = this.getClass().getName();

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Taken from the menu in onPrepareOptionsMenu, so it stays null until the options menu has
     * been prepared once; the search toggle and the tab listener change its icon and visibility.
     */
    private MenuItem mSearchAction;
    /**
     * True while the search field is shown; handleMenuSearch flips it, and the tab listener reads
     * it to restore the field when returning to tab 0.
     */
    private boolean isSearchOpened = false;
    /**
     * Looked up from the toolbar in onCreate; every search step reads and writes this field rather
     * than the bound edtSearch.
     */
    private EditText edtSeach;

    /**
     * 0 is the app list tab and 1 the hidden list tab; LoadApplications uses it to decide which
     * fragment to refresh once loading ends.
     */
    private int mTabPosition;
    private PagerAdapter adapter = null;
    /**
     * tinyDB key that is set to true when either rate dialog button is pressed, so the dialog is
     * not shown again on later back presses.
     */
    private final String IS_RATE = "click_rate";
    private PackageManager packageManager = null;
    private boolean mIsRooted;
    /**
     * Time in milliseconds of the last back press that showed the toast; a second press within
     * 2000 ms of it exits. Being static, it is shared by every instance of this activity.
     */
    private static long back_pressed;
    /**
     * Target for gotoNextScreen; it must be set before gotoNextScreen runs, or the previous choice
     * is used.
     */
    private SCREEN mScreen;

    enum SCREEN {
        ABOUT,
        GUIDE,
        SETTING
    }

    @Override
    public void gotoNextScreen() {
        // With mScreen still null, no branch matches and nothing is started.
        if (mScreen == SCREEN.ABOUT)
            startActivity(new Intent(this, AboutActivity.class));
        else if (mScreen == SCREEN.GUIDE)
            startActivity(new Intent(this, GuideActivity.class));
        else if (mScreen == SCREEN.SETTING)
            startActivity(new Intent(this, SetPatternUnlockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);

        // The search field stays hidden until the search action opens it.
        edtSeach = mToolbar.findViewById(R.id.edtSearch);
        edtSeach.setVisibility(View.GONE);

        packageManager = getPackageManager();
        setupTab();

        initPurchase(null);

        setAdListener(this);
        // God mode only skips the ads here and hides the purchase item in onPrepareOptionsMenu;
        // the rest of the screen behaves the same.
        if (CoreApplication.getInstance().isGodMode())
            Log.d(TAG, "Run in god mode");
        else
            loadADS();

        //Load all application to screen
        new LoadApplications().execute();
    }

    private void loadADS() {
        loadInterstitial("INTERSTITIAL_ADMOB");
        loadBannerADMOB(adViewContainer, "BANNER_ADMOB");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so visibility follows the current god mode and
        // remote config values.
        MenuItem menuItemPurchase = menu.findItem(R.id.action_purchase);
        MenuItem actionGuide = menu.findItem(R.id.action_guide);
        MenuItem menuItemPro = menu.findItem(R.id.action_pro);
        mSearchAction = menu.findItem(R.id.action_search);

        if (menuItemPurchase != null)
            menuItemPurchase.setVisible(!CoreApplication.getInstance().isGodMode());
        else
            menuItemPurchase.setVisible(false);

        if (actionGuide != null)
            actionGuide.setVisible(true);

        // A non-empty MENU_PRO remote value shows the pro item and moves the guide item into the
        // overflow; the same string is what action_pro passes to GooglePlay.open.
        if (menuItemPro != null && actionGuide != null)
            if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString("MENU_PRO"))) {
                actionGuide.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                menuItemPro.setVisible(true);
            } else
                menuItemPro.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            // mScreen is set before the interstitial so gotoNextScreen opens About; the guide
            // branch below does the same with GUIDE.
            mScreen = SCREEN.ABOUT;
            showInterstitial();
            return true;
        } else if (id == R.id.action_share_friend) {
            FabricUtils.shareEvent(false);
            shareApp();
            return true;
        } else if (id == R.id.action_purchase) {
            buyPremium();
            return true;
        } else if (id == R.id.action_guide) {
            mScreen = SCREEN.GUIDE;
            showInterstitial();
            return true;
        } else if (id == R.id.action_pro) {
            GooglePlay.open(this, FirebaseRemoteConfig.getInstance().getString("MENU_PRO"));
            return true;
        } else if (id == R.id.action_search) {
            handleMenuSearch();
            return true;
        } else if (id == R.id.action_change_code) {
            //Change master key
            Alert.showWithOKCancel(this, getString(R.string.title_confirm), "Are you sure change unlock pattern code?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Changing the code skips the interstitial and calls gotoNextScreen directly,
                    // after the user confirms.
                    mScreen = SCREEN.SETTING;
                    gotoNextScreen();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The rate dialog appears only while the app has not been rated and the remote RATE flag
        // is true; once either button stores IS_RATE, back falls through to the double-press path.
        if (CoreApplication.getInstance().tinyDB.getBoolean(IS_RATE) == false && FirebaseRemoteConfig.getInstance().getBoolean("RATE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(getString(R.string.do_you_like)).setCancelable(true).setNegativeButton("Rate 4* 5*", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    FabricUtils.rateEvent(false);
                    CoreApplication.getInstance().tinyDB.putBoolean(IS_RATE, true);
                    GooglePlay.open(MainActivity.this, getApplicationContext().getPackageName());
                    exit();
                }
            }).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CoreApplication.getInstance().tinyDB.putBoolean(IS_RATE, true);
                    exit();
                }
            });

            builder.create().show();
        } else {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
            // exits since 12000 > 11500, while a press at 12500 instead shows the toast again and
            // stores 12500.
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                exit();
            } else {
                Toast.makeText(getBaseContext(), R.string.msg_press_one_again, Toast.LENGTH_SHORT).show();
                back_pressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    //check root
    private void checkRoot() {
        // The result is cached, so disableApp and enableApp read it without running su again; it
        // is refreshed after every list load.
        mIsRooted = new ExecTerminal().checkSu();
    }

    private void showRootDialog() {
        // The dialog cannot be dismissed by tapping outside it; its second button opens the guide
        // through the interstitial, like the guide menu item.
        new AlertDialog.Builder(this).setTitle(getString(R.string.title_warning)).setCancelable(false).setMessage(getString(R.string.msg_root)).setNegativeButton(getString(R.string.title_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("How to use?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mScreen = SCREEN.GUIDE;
                showInterstitial();
            }
        }).create().show();
    }

    /**
     * Without root the command is skipped silently, so the hide and show tasks still report their
     * usual result.
     */
    private void executeCMD(String cmd) {
        if (mIsRooted)
            new ExecTerminal().execSu(cmd);
    }

    /**
     * Root is checked against the value cached by the last load; before the first load finishes it
     * is false, so the root dialog is shown.
     */
    public void disableApp() {
        FabricUtils.customEvent("Disable Button");
        if (mIsRooted)
            new HideApplication().execute();
        else {
            showRootDialog();
        }
    }

    public void enableApp() {
        FabricUtils.customEvent("Enable Button");
        if (mIsRooted)
            new ShowApplication().execute();
        else
            showRootDialog();
    }

    //Reset list disable, enable
    private void filterPackage(List<PackageInfo> m_listPackages) {
        // Runs on the background thread of LoadApplications and rebuilds both shared lists from
        // scratch on each load. An enabled package is kept only if it has a launcher intent and is
        // not this app, while every disabled package is kept. A package that throws is printed and
        // skipped, so one bad entry does not stop the rest.
        Session.getInstance().getDisableList().clear();
        Session.getInstance().getEnableList().clear();
        for (PackageInfo appInfo : m_listPackages) {
            try {
                if (appInfo.applicationInfo.enabled) {
                    if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null && !appInfo.packageName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                        Session.getInstance().getEnableList().add(new AppItemModel(appInfo.applicationInfo));
                    }
                } else {
                    Session.getInstance().getDisableList().add(new AppItemModel(appInfo.applicationInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both lists are ordered by visible label, ignoring case; the "" + concatenation turns
        // each label CharSequence into a String for compareToIgnoreCase.
        Collections.sort(Session.getInstance().getDisableList(), new Comparator<AppItemModel>() {
            @Override
            public int compare(AppItemModel lhs, AppItemModel rhs) {
                return ("" + lhs.getApplicationInfo().loadLabel(packageManager)).compareToIgnoreCase("" + rhs.getApplicationInfo().loadLabel(packageManager));
            }
        });
        Collections.sort(Session.getInstance().getEnableList(), new Comparator<AppItemModel>() {
            @Override
            public int compare(AppItemModel lhs, AppItemModel rhs) {
                return ("" + lhs.getApplicationInfo().loadLabel(packageManager)).compareToIgnoreCase("" + rhs.getApplicationInfo().loadLabel(packageManager));
            }
        });
    }

    /**
     * Reloads every package and rebuilds both lists, so an app that was just hidden or shown moves
     * to the other tab.
     */
    public void refresh() {
        new LoadApplications().execute();
    }

    /**
     * Toggles the search field in the action bar. On close it runs one last search, then clears
     * the text; the text watcher added when the field opened sees that change and searches again
     * with an empty query. On open it hooks the keyboard search key and the text watcher, focuses
     * the field and asks for the soft keyboard.
     */
    protected void handleMenuSearch() {
        ActionBar action = getSupportActionBar(); //get the actionbar

        if (isSearchOpened) { //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar

            edtSeach.setVisibility(View.GONE);

            //hides the keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);

            //reset tool bar icon
            mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_search_white_24dp));

            adapter.search(edtSeach.getText().toString());
            edtSeach.setText("");

            isSearchOpened = false;
        } else { //open the search entry
            FabricUtils.customEvent("Search Button");
            action.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar.

            action.setDisplayShowTitleEnabled(false);

            edtSeach.setVisibility(View.VISIBLE);

            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard and consumes the event; filtering
                    // already happens as the text changes.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        new HideSoftKey(MainActivity.this).hideSoftKeyboard();
                        return true;
                    }
                    return false;
                }
            });

            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Do query while typing
                    doSearch();
                }
            });

            edtSeach.requestFocus();

            //open the keyboard
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);

            //add the close icon
            mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_close_white_24dp));

            isSearchOpened = true;
        }
    }

    //doSearch on app list
    private void doSearch() {
        adapter.search(edtSeach.getText().toString());
    }

    /**
     * Builds two tabs and a pager adapter whose page count is the tab count, 2. The page change
     * listener moves the tab strip when the user swipes, and the tab listener moves the pager when
     * a tab is tapped.
     */
    private void setupTab() {
        // Tab for App
        tabLayout.addTab(tabLayout.newTab().setText("App List"));
        // Tab for HiddenList
        tabLayout.addTab(tabLayout.newTab().setText("Hidden List"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Creating our pager adapter
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener to swipe views
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                mTabPosition = tab.getPosition();
                // Tab 0 reloads its fragment, shows the search field again if search was open, and
                // shows the search action.
                if (mTabPosition == 0) {
                    if (adapter != null)
                        adapter.refreshAppList();
                    if (edtSeach != null) {
                        if (isSearchOpened)
                            edtSeach.setVisibility(View.VISIBLE);
                        else
                            edtSeach.setVisibility(View.GONE);
                    }
                    mSearchAction.setVisible(true);
                } else if (mTabPosition == 1) {
                    if (adapter != null)
                        adapter.refreshAppFrozen();

                    if (edtSeach != null)
                        edtSeach.setVisibility(View.GONE);

                    if (mSearchAction != null)
                        mSearchAction.setVisible(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //Load installed applications
    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Flags 0 asks only for the basic package data; applicationInfo, which filterPackage
            // reads, is part of it.
            List<PackageInfo> m_listPackages = packageManager.getInstalledPackages(0);
            filterPackage(m_listPackages);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // Only the fragment of the current tab is refreshed; the other one is refreshed by the
            // tab listener when it is selected.
            if (mTabPosition == 0)
                adapter.refreshAppList();
            else if (mTabPosition == 1)
                adapter.refreshAppFrozen();
            hideLoading();

            // Runs after every load, on the UI thread, so mIsRooted follows the latest su check.
            checkRoot();
        }
    }

    //Disable app by root
    private class HideApplication extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // An empty selection returns a message without running any command. For the selection
            // ["com.example.one", "com.example.two"] it runs "pm disable com.example.one", then
            // "pm disable com.example.two", and returns "Done" whatever the commands print.
            final ArrayList<String> listDisables = Session.getInstance().getSelectedDisableList();
            if (listDisables.isEmpty()) {
                return "Please select at least one application";
            } else {
                for (String disableApp : listDisables) {
                    executeCMD("pm disable " + disableApp);
                }
            }
            return "Done";
        }

        @Override
        protected void onPostExecute(final String result) {
            // The returned message is shown as a toast after the reload has been started.
            hideLoading();
            refresh();
            Alert.toast(MainActivity.this, result);
            super.onPostExecute(result);
        }
    }

    //Enable app by root
    private class ShowApplication extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Mirrors HideApplication with "pm enable", taking its names from the selected enable
            // list.
            final ArrayList<String> listEnable = Session.getInstance().getSelectedEnableList();
            if (listEnable.isEmpty()) {
                return "Please select at least one application";
            } else {
                for (String enableApp : listEnable) {
                    executeCMD("pm enable " + enableApp);
                }
            }
            return "Done";
        }

        @Override
        protected void onPostExecute(final String result) {
            hideLoading();
            refresh();
            Alert.toast(MainActivity.this, result);
            super.onPostExecute(result);
        }
    }

    IabHelper mHelper;
    final int RC_PURCHASE_REQUEST = 10001;
}
