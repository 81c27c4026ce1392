/*
 * Hosts the app's drawer screen, where each drawer item swaps a fragment into fragment_container
 * and restyles the toolbar to match. The home (dashboard) style shows a white toolbar with the
 * language button and the toolbar image. The attendance, tours and survey styles hide both and
 * show a white title on a logo-colored bar. The language button opens a dialog that stores the
 * chosen locale through LocaleManager and restarts the activity, and attachBaseContext then
 * applies that locale. Back presses use checkNavigationMenuItem to see which item is checked, so
 * any section other than the first returns to the home fragment before the activity can close.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.pritafen.kokpitadmin.MyApplication;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.ui.TextInputDialog;
import com.pritafen.kokpitadmin.utility.LocaleManager;
import com.pritafen.kokpitadmin.utility.Tools;
import com.pritafen.kokpitadmin.view.fragment.NavigationBaseFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.AttendanceFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.HomeFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.SurveysFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.ToursFragment;

import org.joda.time.DateTime;

public class MainActivity extends BaseActivity
        implements NavigationBaseFragment.FragmentScrollCallback,
        NavigationView.OnNavigationItemSelectedListener {


    private AuthResponse authResponse;
    private DateTime tokenExpirationDate;

    private static final String LANG_KEY = "LANG_KEY";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;


    @BindView(R.id.toolbarText)
    TextView toolbarText;

    @BindView(R.id.language)
    Button language;

    @BindView(R.id.imgTool)
    ImageView img;

    ActionBarDrawerToggle toggle;

    public static final String LOGOUT = "LOGOUT";
    public static final String AUTH_UPDATE_UI = "AUTH_UPDATE_UI";
    /**
     * Single dialog created in onCreate and reused by every openLanguageDialog call, which resets
     * its content view each time; it must exist before the language button can be clicked.
     */
    Dialog myDialog;

    /**
     * Language code last picked in the dialog and handed to LocaleManager.setLocale; it is "en"
     * until a choice is made, and each restarted instance starts again from "en".
     */
    private String code = "en";

    @OnClick(R.id.language)
    public void onChangeLanguageClicked(){
        openLanguageDialog();
    }

    /**
     * Shows the check image beside the current language, where any stored language other than "en"
     * counts as Turkish. Picking a language saves it, finishes this activity and starts it again
     * with the same intent, so the new instance passes through attachBaseContext with the new
     * locale; the dialog is dismissed last.
     */
    private void openLanguageDialog(){
        myDialog.setContentView(R.layout.language_list_item);
        TextView eng = myDialog.findViewById(R.id.eng);
        TextView tr=myDialog.findViewById(R.id.tr);
        ImageView imgeng = myDialog.findViewById(R.id.img1);
        ImageView imgtr = myDialog.findViewById(R.id.img2);
        String lang = LocaleManager.currentLang(this);

        String code = lang.equals("en")?"EN":"TR";

        if (code =="EN") {
            imgeng.setVisibility(View.VISIBLE);
            imgtr.setVisibility(View.GONE);
        }
        else {
            imgtr.setVisibility(View.VISIBLE);
            imgeng.setVisibility(View.GONE);
        }

        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.code = "en";
                LocaleManager.setLocale(MainActivity.this,MainActivity.this.code);
                finish();
                startActivity(getIntent());
                myDialog.dismiss();
            }
        });

        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.code = "tr";
                LocaleManager.setLocale(MainActivity.this,MainActivity.this.code);
                finish();
                startActivity(getIntent());
                myDialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog background behind it.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    @Override
    protected void attachBaseContext(Context base){
        // Wraps the base context before any resources are loaded, so every string and layout in
        // this activity follows the language stored by LocaleManager.
        super.attachBaseContext(LocaleManager.onAttach(base));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setContentView(R.layout.activity_drawer_layout);
        super.onConfigurationChanged(newConfig);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_layout);
        ButterKnife.bind(this);


        myDialog = new Dialog(this);

        View header = navigationView.getHeaderView(0);
        TextView profileName = header.findViewById(R.id.pname);


        // Capitalises the first letter of the stored name and surname, e.g. "name" becomes "Name";
        // both must be non-empty, since substring(0, 1) needs at least one character.
        String name = AuthResponse.GetFromSharedPrefs(this).user.getName().substring(0, 1).toUpperCase()
                + AuthResponse.GetFromSharedPrefs(this).user.getName().substring(1);


        String surname = AuthResponse.GetFromSharedPrefs(this).user.getSurname().substring(0, 1).toUpperCase()
                + AuthResponse.GetFromSharedPrefs(this).user.getSurname().substring(1);
        profileName.setText(name +" "+ surname);

        authResponse = AuthResponse.GetFromSharedPrefs(MyApplication.getContext());
        tokenExpirationDate = AuthResponse.getTokenExpirationDate(MyApplication.getContext());


        // setStatusBarColor exists only from API 21, so the status bar is tinted only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Tools.setSystemBarColor(this, R.color.logo);
            getWindow().setStatusBarColor(getResources().getColor(R.color.logo));
        }

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets the menu icons keep their own colors instead of the default tint.
        navigationView.setItemIconTintList(null);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer);
        // With the slide animation off, the toggle icon does not animate as the drawer moves;
        // syncState then draws it for the drawer's current open or closed state.
        toggle.setDrawerSlideAnimationEnabled(false);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.logo));
        toggle.syncState();
        // Puts the toolbar into the home style that the dashboard case and onBackPressed also
        // apply; these three copies must stay in step.
        toolbar.getMenu().clear();
        toolbar.setBackgroundColor(Color.WHITE);
        toolbarText.setVisibility(View.INVISIBLE);
        language.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        language.setTextColor(getResources().getColor(R.color.logo));
        String lang = LocaleManager.currentLang(this);

        String code = lang.equals("en")?"EN":"TR";

        language.setText(code);

        // The home fragment is shown and dashboard is checked together, so the drawer and
        // checkNavigationMenuItem agree from the first frame.
        HomeFragment fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        navigationView.setCheckedItem(R.id.dashboard);
    }


    /**
     * Scroll reports from the navigation fragments are accepted but change nothing here.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY) {
    }

    /**
     * An open drawer is closed first. Otherwise, a checked item at any index other than 0
     * (including -1 when none is checked) makes back restore the dashboard item, the home toolbar
     * style and the home fragment instead of leaving. Only at index 0 does the default back
     * handling run.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int menuIndex = checkNavigationMenuItem();
            if (menuIndex != 0) {


                navigationView.setCheckedItem(R.id.dashboard);
                toolbar.getMenu().clear();

                // Resets the drawer icon to the logo color, since the section styles turn it
                // white.
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.logo));

                toolbar.setBackgroundColor(Color.WHITE);
                toolbarText.setVisibility(View.INVISIBLE);
                language.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                String lang = LocaleManager.currentLang(this);

                String code = lang.equals("en")?"EN":"TR";

                language.setText(code);


                HomeFragment fragment = new HomeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Scans the top-level menu items in order and returns the position of the first checked one,
     * or -1 when none is checked; onBackPressed treats position 0 as the home screen.
     */
    private int checkNavigationMenuItem() {

        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each section case builds its fragment, restyles the toolbar and replaces the container's
     * contents. The drawer is then closed for every item, and returning true lets NavigationView
     * show the tapped item as checked. Ids without a case only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {


        Fragment fragment;


        switch (menuItem.getItemId()) {
            case R.id.dashboard:
                toolbar.getMenu().clear();
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.logo));
                toolbar.setBackgroundColor(Color.WHITE);
                toolbarText.setVisibility(View.INVISIBLE);
                language.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                language.setTextColor(getResources().getColor(R.color.logo));
                String lang = LocaleManager.currentLang(this);

                String code = lang.equals("en")?"EN":"TR";

                language.setText(code);
                fragment = new HomeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                break;


            case R.id.attendance:
                fragment = new AttendanceFragment();
                toolbar.getMenu().clear();
                // Section style: the drawer icon turns white so it stays visible on the
                // logo-colored toolbar, and the title text takes the place of the language button
                // and image.
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.logo));
                toolbarText.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
                toolbarText.setVisibility(View.VISIBLE);
                language.setVisibility(View.INVISIBLE);
                img.setVisibility(View.INVISIBLE);
                toolbarText.setText(R.string.attendance);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                break;
            case R.id.actual_tours:
                fragment = new ToursFragment();
                toolbar.getMenu().clear();
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.logo));
                toolbarText.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
                toolbarText.setVisibility(View.VISIBLE);
                language.setVisibility(View.INVISIBLE);
                img.setVisibility(View.INVISIBLE);
                toolbarText.setText(R.string.actual_tour);
                // Only this case sets a title text appearance on the toolbar, and the shared
                // toolbar keeps it for later selections.
                toolbar.setTitleTextAppearance(this, R.style.TitleTextAppearance);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                break;
            // Logout replaces no fragment. A confirmation dialog opens, and only when
            // isContinueClicked is set at dismissal does it clear the stored auth and call the
            // base back handling directly. Calling the base handling skips this class's
            // onBackPressed, which would otherwise just return to home.
            case R.id.logout: {
                final TextInputDialog dialog = new TextInputDialog(this, getString(R.string.logout),  getString(R.string.no), getString(R.string.yes));
                dialog.setOnDismissListener(dialogInterface -> {
                    if (dialog.isContinueClicked) {
                        AuthResponse.ClearAuth(MainActivity.this, false);
                        super.onBackPressed();
                    }
                });
                dialog.show();
                break;
            }

            case R.id.survey:
                fragment = new SurveysFragment();
                toolbar.getMenu().clear();
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.logo));
                toolbarText.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
                toolbarText.setVisibility(View.VISIBLE);
                language.setVisibility(View.INVISIBLE);
                img.setVisibility(View.INVISIBLE);
                toolbarText.setText(R.string.survey);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Returns false to BaseActivity's hook, whereas PdfActivity returns true.
     */
    @Override
    protected boolean actionBarBackButton() {
        return false;
    }
}
