/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one content frame (R.id.frame)
 * whose fragment is swapped by fragment transactions. onCreate reads the user's name, mobile
 * number, language setting and module list from the shared preferences file named by service.pref,
 * fills the drawer header, and shows the dashboard fragment. Each drawer item either replaces the
 * frame's fragment, starts another activity, or, for gated sections, checks the stored module list
 * and shows a refusal dialog instead. The static CustiomPosition records whether the dashboard (0)
 * or another section (1) was last chosen, and onBackPressed reads it to either offer to close the
 * app or return to the dashboard.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.domain.NoDataDialog;
import com.privalio.userone.picchartexampleinandroid.fragment.About_us_Fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Admission_Card_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Admission_Fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Answar_sheet_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.DashBord_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Greatmeetsection;
import com.privalio.userone.picchartexampleinandroid.fragment.Help_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Imp_Links_Fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Old_exam_paper;
import com.privalio.userone.picchartexampleinandroid.fragment.Private_Job_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Result_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Schollorship_fragment;
import com.privalio.userone.picchartexampleinandroid.fragment.Syllabus_fragment;
import com.privalio.userone.picchartexampleinandroid.webService.service;

/**
 * Extends the support ActionBarActivity, which supplies setSupportActionBar, getSupportActionBar
 * and getSupportFragmentManager used below.
 */
public class MainActivity extends ActionBarActivity {
    private Toolbar tool_bar;
    /**
     * Header views inside the drawer; settingtext shows the currently selected language name.
     */
    TextView usernameid, mobile_number_id, MyAccountid, settingtext;
    public NavigationView navigationView;
    /**
     * Values copied from shared preferences in onCreate; front_name starts as "" but is always
     * overwritten there, and the two Setting fields are updated in memory when the language is
     * toggled.
     */
    String username_String, mobile_number_String, SettingtextSteing, SettingFlagString, front_name = "";
    /**
     * 0 means the dashboard was the last drawer choice, 1 means some other section was; static, so
     * the value belongs to the class and outlives a single activity instance.
     */
    public static int CustiomPosition = 0;
    /**
     * user_modulesadmission holds the raw "user_modules" preference; the other strings are module
     * codes tested against it with String.contains, which is a substring test, so a stored value
     * such as "10" also satisfies the checks for "1" and "0".
     */
    String user_modulesadmission, user_modulesadmissionString = "6", usermode = "12", importentLinks = "11", Schollorship = "7", Resultaccess = "5", user_modulesgovermentString = "1", onlinetest = "10", PrivateJob = "9", Admitcard = "4", questionpaper_answersheet_syllabus = "8";
    /**
     * Display size in pixels, read once in onCreate and handed to the close-app dialog on back
     * press.
     */
    public int screenWidth, screenHeight;
    /**
     * Assigned near the end of onCreate, after the drawer item listener that uses it has been
     * registered.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_main);
        tool_bar = (Toolbar) findViewById(R.id.toolbar);
        tool_bar.setTitle("Job Portal");
        // The title is set before the toolbar is installed as the action bar, so it is shown from
        // the start.
        setSupportActionBar(tool_bar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        // Turns on the up affordance that the drawer toggle created at the end of onCreate
        // replaces with the hamburger icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Display.getWidth/getHeight are deprecated but still return the current size in pixels;
        // rotation after onCreate is not reflected in these fields.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
       navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Mode 0 is the value of Context.MODE_PRIVATE, the same mode the click handlers below use
        // when they rewrite this file.
        final SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, 0);
        // getString returns the given default "" whenever a key is absent, so a fresh install
        // leaves every field below empty rather than null.
        front_name = pref.getString("front_name", ""); // getting String
        username_String = pref.getString("user_name", ""); // getting String
        mobile_number_String = pref.getString("mobile", ""); // getting String
        SettingtextSteing = pref.getString("SettingtextSteing", ""); // getting String
        SettingFlagString = pref.getString("SettingFlagString", ""); // getting String
        // Read only once; module changes written later by other screens are not seen until a new
        // instance of this activity runs onCreate.
        user_modulesadmission = pref.getString("user_modules", "");

        usernameid = (TextView) findViewById(R.id.usernameid);
        mobile_number_id = (TextView) findViewById(R.id.mobile_number_id);
        ImageView Settingbuttonid = (ImageView) findViewById(R.id.Settingbuttonid);
        settingtext = (TextView) findViewById(R.id.settingtext);


        // Getting userName........

        MyAccountid = (TextView) findViewById(R.id.Class_Teacher_Name);
        // Prefers front_name for the header and falls back to user_name when it is empty, e.g.
        // front_name "" and user_name "abc" shows "abc".
        if (front_name==null || front_name.equalsIgnoreCase("")) {
            usernameid.setText(username_String);
        }else{
            usernameid.setText(front_name);
        }
        mobile_number_id.setText(mobile_number_String);
        settingtext.setText(SettingtextSteing);
        // Opens My_Account_Activity after a long toast; this activity stays underneath on the back
        // stack.
        MyAccountid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "My Account...", Toast.LENGTH_LONG).show();

                Intent intent =  new Intent(getApplicationContext(),My_Account_Activity.class) ;
                startActivity(intent);
            }
        });
        // The settings icon opens a confirmation dialog that switches the stored language between
        // English and Marathi.
        Settingbuttonid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Change language");
                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                // Uses the in-memory SettingtextSteing, so after a toggle the next dialog names
                // the newly stored language without re-reading preferences.
                text.setText("Do You Want To Change Language " + SettingtextSteing
                        + " ?");
                dialog.show();
                // Buttons are looked up on the dialog, not the activity, because they live in the
                // dialog's own layout.
                final Button declineButton = (Button) dialog
                        .findViewById(R.id.declineButton);
                declineButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final Button prositive = (Button) dialog
                        .findViewById(R.id.prositive);
                prositive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flag "1" means English, so confirming switches to Marathi ("2"); any
                        // other value, including the empty default, goes to the else branch and
                        // stores English ("1"). Example: on first use the flag is "", so the first
                        // confirm writes "English"/"1".
                        if (SettingFlagString.equalsIgnoreCase("1")) {

                            SharedPreferences pref = getApplicationContext()
                                    .getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("SettingtextSteing", "Marathi");
                            editor.putString("SettingFlagString", "2");
                            // commit writes synchronously on the UI thread; its boolean result is
                            // ignored.
                            editor.commit(); // commit changes
                            // The fields are updated too, so a second toggle in the same session
                            // reads the new flag instead of the stale value loaded in onCreate.
                            SettingFlagString = "2";
                            SettingtextSteing = "Marathi";
                            settingtext.setText("Marathi");
                            dialog.dismiss();

                        } else {
                            SharedPreferences pref = getApplicationContext()
                                    .getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("SettingtextSteing", "English");
                            editor.putString("SettingFlagString", "1");
                            editor.commit(); // commit changes
                            SettingFlagString = "1";
                            SettingtextSteing = "English";
                            settingtext.setText("English");
                            dialog.dismiss();
                        }
                    }

                });
            }
        });


        // Puts the dashboard in the frame on every creation, including recreation after rotation.
        DashBord_fragment fragment = new DashBord_fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
        // Assumes menu index 0 is the dashboard entry; CustiomPosition is not reset here, so it
        // keeps whatever value it held before this instance was created.
        navigationView.getMenu().getItem(0).setChecked(true);

        // Every drawer tap lands here; each case picks the frame content or the activity to open
        // and sets CustiomPosition, which decides what back press does next.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {


                // Flips the tapped item's check state first; most cases then force a specific
                // index to checked. drawerLayout, used just below, is only read on a tap, by which
                // time onCreate has assigned it.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);


                //Closing drawer on item click
                drawerLayout.closeDrawers();

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {


                    // Selecting the dashboard resets CustiomPosition to 0, so the next back press
                    // offers to close the app.
                    case R.id.DASHBOARD:

                        DashBord_fragment fragment = new DashBord_fragment();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment);
                        fragmentTransaction.commit();
                        CustiomPosition = 0;
                        navigationView.getMenu().getItem(0).setChecked(true);
                        break;

                    case R.id.NOTIFICATION:

                        //Intent Calling for the Notification...
                        Intent intent = new Intent(getApplicationContext(), Notification.class);
                        // Notification is started as a separate activity; the frame keeps its
                        // current fragment.
                        startActivity(intent);

                        // Set to 1 even though the frame was not changed, so after returning from
                        // Notification a back press shows the dashboard rather than the close
                        // dialog.
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(1).setChecked(true);
                        break;

                    case R.id.DAILY_TIME_TABLE:

                        // Each fragment case builds a new instance and replaces whatever fragment
                        // is in R.id.frame; nothing is added to the back stack, so system back
                        // goes through onBackPressed below.
                        About_us_Fragment fragment1 = new About_us_Fragment();
                        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.frame, fragment1);
                        fragmentTransaction1.commit();

                        // Index 2 is checked here; menu indices are fixed positions, so reordering
                        // the drawer menu requires updating every index in this switch.
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(2).setChecked(true);
                        break;

                    case R.id.ATTENDANCE:

                        Help_fragment fragment2 = new Help_fragment();
                        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction2.replace(R.id.frame, fragment2);
                        fragmentTransaction2.commit();

                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(3).setChecked(true);
                        break;

                    case R.id.EXTRA_CURRICULAR:

                        //Intent Calling for the Contact screen...
                        Intent intent5 = new Intent(getApplicationContext(), Contact_Activity.class);
                        startActivity(intent5);

                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(4).setChecked(true);
                        break;

                    case R.id.GREET_MEET:
                        // Greatmeetsection follows the same replace-and-mark pattern as the other
                        // fragment cases.
                        Greatmeetsection greetMeetFragment = new Greatmeetsection();
                        FragmentTransaction greetMeetTransaction = getSupportFragmentManager().beginTransaction();
                        greetMeetTransaction.replace(R.id.frame, greetMeetFragment);
                        greetMeetTransaction.commit();
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(5).setChecked(true);
                        break;

                    case R.id.HOMEWORK:
                        // The check mark moves to index 7 before the access test, so it is shown
                        // even when access is refused.
                        navigationView.getMenu().getItem(7).setChecked(true);
                        // Check on the Priviousvity......
                        if (user_modulesadmission.contains(PrivateJob)) {
                            // Shown only when the module list contains the PrivateJob code "9".
                            Private_Job_fragment fragment4 = new Private_Job_fragment();
                            FragmentTransaction fragmentTransaction4 = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction4.replace(R.id.frame, fragment4);
                            fragmentTransaction4.commit();
                            CustiomPosition = 1;
                        } else {
                            // The refusal here uses dialog_mode and its button only dismisses;
                            // unlike the other gated sections it does not lead anywhere else.
                            final Dialog dialog1 = new Dialog(MainActivity.this);
                            dialog1.setContentView(R.layout.dialog_mode);
                            dialog1.setTitle("Access permisssion");
                            TextView text = (TextView) dialog1.findViewById(R.id.textDialog);
                            text.setText("You do not have access to the private jobs section.");
                            dialog1.show();
                            Button declineButton = (Button) dialog1.findViewById(R.id.declineButton);
                            declineButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                        }
                        break;

                    // Gated on the admission code "6"; both the check mark and CustiomPosition
                    // change only when access is granted.
                    case R.id.STUDY_MATERIAL:
                        // check for periviousitity
                        if (user_modulesadmission.contains(user_modulesadmissionString)) {

                            // Writes countAdapter before the transaction is committed, so the
                            // value is already stored when the new fragment is attached.
                            SharedPreferences pref = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("countAdapter", "Admissioncount");
                            editor.commit(); // commit changes
                            // Admission Fragment Calling.
                            Admission_Fragment fragment5 = new Admission_Fragment();
                            FragmentTransaction fragmentTransaction5 = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction5.replace(R.id.frame, fragment5);
                            fragmentTransaction5.commit();

                            CustiomPosition = 1;
                            navigationView.getMenu().getItem(8).setChecked(true);
                        } else {
                            // The refusal dialog's button dismisses it and then opens upgradepack.
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog
                                    .findViewById(R.id.textDialog);
                            text.setText("You do not have access to the admission section upgrade package.");
                            dialog.show();
                            Button declineButton = (Button) dialog
                                    .findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent4 = new Intent(
                                                    MainActivity.this,
                                                    upgradepack.class);
                                            startActivity(intent4);
                                        }
                                    });

                        }

                        break;


                    // Gated on code "10"; index 9 is checked in both branches, while
                    // CustiomPosition changes only on success.
                    case R.id.ONLINETEST:
                        if (user_modulesadmission.contains(onlinetest)) {
                            navigationView.getMenu().getItem(9).setChecked(true);
                            // The online test is a separate activity rather than a fragment in the
                            // frame.
                            Intent intent11 = new Intent(getApplicationContext(), online_test_Activity.class);
                            startActivity(intent11);

                            CustiomPosition = 1;
                        } else {
                            navigationView.getMenu().getItem(9).setChecked(true);
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog
                                    .findViewById(R.id.textDialog);
                            text.setText("You do not have access to the online test section.");
                            dialog.show();
                            Button declineButton = (Button) dialog
                                    .findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent4 = new Intent(
                                                    MainActivity.this,
                                                    upgradepack.class);
                                            startActivity(intent4);
                                        }
                                    });

                        }
                        break;

                    case R.id.FEE:
                        // Admit card is gated on code "4"; refusal offers the franchise list
                        // instead of upgradepack.
                        navigationView.getMenu().getItem(10).setChecked(true);
                        if (user_modulesadmission.contains(Admitcard)) {

                            Admission_Card_fragment fragment8 = new Admission_Card_fragment();
                            FragmentTransaction fragmentTransaction8 = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction8.replace(R.id.frame, fragment8);
                            fragmentTransaction8.commit();
                            CustiomPosition = 1;
                        } else {
                            final Dialog dialog = new Dialog(MainActivity.this);
                            // new_dialog_mde is the layout shared by the three franchise-style
                            // refusals (admit card, result, scholarship).
                            dialog.setContentView(R.layout.new_dialog_mde);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog
                                    .findViewById(R.id.textDialog);
                            text.setText("You are not subscriber of this page. "
                                    + "Admit Card "
                                    + "प्राप्त करण्यासाठी www.jobportal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                            dialog.show();
                            Button declineButton = (Button) dialog
                                    .findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismissing before starting the next activity keeps
                                            // the dialog from outliving the tap.
                                            dialog.dismiss();

                                            Intent intent5 = new Intent(
                                                    MainActivity.this,
                                                    our_Franchises_List_Activity.class);
                                            startActivity(intent5);

                                        }
                                    });

                        }
                        break;

                    case R.id.GROOMING_REPORT:
                        // Results are gated on code "5"; same structure as the admit card case.
                        navigationView.getMenu().getItem(11).setChecked(true);
                        if (user_modulesadmission.contains(Resultaccess)) {

                            Result_fragment fragment9 = new Result_fragment();
                            FragmentTransaction fragmentTransaction9 = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction9.replace(R.id.frame, fragment9);
                            fragmentTransaction9.commit();
                            CustiomPosition = 1;
                        } else {
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(R.layout.new_dialog_mde);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog
                                    .findViewById(R.id.textDialog);
                            text.setText("You are not subscriber of this page. "
                                    + "RESULT "
                                    + "प्राप्त करण्यासाठी www.jobportal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                            dialog.show();
                            Button declineButton = (Button) dialog
                                    .findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            Intent intent5 = new Intent(MainActivity.this, our_Franchises_List_Activity.class);
                                            startActivity(intent5);

                                        }
                                    });

                        }
                        break;

                    case R.id.MARKSHEET:
                        // Syllabus has no access check; countAdapter is set to "Syllabuscount"
                        // before the fragment replaces the frame.
                        SharedPreferences pref2 = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = pref2.edit();
                        editor2.putString("countAdapter", "Syllabuscount");
                        editor2.commit(); // commit changes
                        Syllabus_fragment fragment7 = new Syllabus_fragment();
                        FragmentTransaction fragmentTransaction7 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction7.replace(R.id.frame, fragment7);
                        fragmentTransaction7.commit();
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(12).setChecked(true);
                        break;

                    case R.id.SURVEY:
                        // Old exam papers are shown with no access check and no preference write.
                        Old_exam_paper fragment10 = new Old_exam_paper();
                        FragmentTransaction fragmentTransaction10 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction10.replace(R.id.frame, fragment10);
                        fragmentTransaction10.commit();
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(13).setChecked(true);
                        break;

                    case R.id.HOLIDAY_LIST:

                        // Same pattern as the syllabus case, with countAdapter "Answarsheetcount".
                        SharedPreferences pref3 = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = pref3.edit();
                        editor3.putString("countAdapter", "Answarsheetcount");
                        editor3.commit(); // commit changes
                        Answar_sheet_fragment fragment11 = new Answar_sheet_fragment();
                        FragmentTransaction fragmentTransaction11 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction11.replace(R.id.frame, fragment11);
                        fragmentTransaction11.commit();
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(14).setChecked(true);
                        break;

                    // The check state is set before the access test. A refusal leaves
                    // CustiomPosition as it was, so back-press behaviour then follows whatever the
                    // previous screen set.
                    case R.id.EXAM_TIME_TABLE:
                        navigationView.getMenu().getItem(15).setChecked(true);
                        // check for periviousitity
                        if (user_modulesadmission.contains(Schollorship)) {
                            // Shown only when the module list contains the scholarship code "7".
                            Schollorship_fragment fragment6 = new Schollorship_fragment();
                            FragmentTransaction fragmentTransaction6 = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction6.replace(R.id.frame, fragment6);
                            fragmentTransaction6.commit();
                            CustiomPosition = 1;
                        } else {
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(R.layout.new_dialog_mde);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog
                                    .findViewById(R.id.textDialog);
                            text.setText("You are not subscriber of this page. "
                                    + "SCHOLARSHIP "
                                    + "प्राप्त करण्यासाठी www.jobportal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                            dialog.show();
                            Button declineButton = (Button) dialog
                                    .findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            Intent intent5 = new Intent(MainActivity.this, our_Franchises_List_Activity.class);
                                            startActivity(intent5);

                                        }
                                    });

                        }
                        break;

                    case R.id.implinks:
                        // Important links are shown with no access check.
                        Imp_Links_Fragment fragment13 = new Imp_Links_Fragment();
                        FragmentTransaction fragmentTransaction13 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction13.replace(R.id.frame, fragment13);
                        fragmentTransaction13.commit();
                        CustiomPosition = 1;
                        navigationView.getMenu().getItem(16).setChecked(true);
                        break;

                    case R.id.ourfranchiesid:

                        // Opens the franchise list without changing CustiomPosition or forcing any
                        // check mark, so back behaviour stays as the previous choice left it.
                        Intent franchisesIntent = new Intent(MainActivity.this, our_Franchises_List_Activity.class);
                        startActivity(franchisesIntent);

                        break;

                    // Any item id not matched above ends here; it is treated as the government
                    // jobs entry at index 6.
                    default:
                        navigationView.getMenu().getItem(6).setChecked(true);
                        // Gated on code "1"; as a substring test it passes for any stored list
                        // containing the digit 1, e.g. "10" or "12".
                        if (user_modulesadmission.contains(user_modulesgovermentString)) {

                            // On success the job list opens as an activity and CustiomPosition is
                            // left unchanged.
                            Intent intent4 = new Intent(MainActivity.this, Goverment_Job_List_Activity.class);
                            startActivity(intent4);


                        } else {
                            // Refusal offers upgradepack after the dialog is dismissed.
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                            dialog.setTitle("Access permisssion");
                            TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                            text.setText("You do not have access to the Goverment Jobs section upgrade package.");
                            dialog.show();
                            Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                            declineButton
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent4 = new Intent(
                                                    MainActivity.this,
                                                    upgradepack.class);
                                            startActivity(intent4);
                                        }
                                    });

                        }

                        break;


                }

                // Returning true tells NavigationView the selection was handled, so it shows the
                // tapped item as selected.
                return true;
            }
        });
        // Looked up only after the listener is registered; the listener reads this field at tap
        // time, not when it is created.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The toggle ties the drawer to the toolbar's home button so tapping it opens and closes
        // the drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, tool_bar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();

    }


    /**
     * Back never falls through to super.onBackPressed, so the back key never finishes this
     * activity by itself; leaving is handled by NoDataDialog.
     */
    @Override
    public void onBackPressed() {
        // On the dashboard (0), back shows the close-application dialog sized from the screen
        // dimensions captured in onCreate.
        if (CustiomPosition == 0) {
            NoDataDialog noDataDialog=new NoDataDialog(MainActivity.this);
            noDataDialog.closeapplication(MainActivity.this,screenWidth,screenHeight);
        } else {
            // From any other section (1), back replaces the frame with a new dashboard fragment
            // and resets the state to 0, so a second back press reaches the close dialog.
            DashBord_fragment fragment = new DashBord_fragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
            CustiomPosition = 0;
            // Index 0 is checked again so the drawer highlight matches the restored dashboard.
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }
}
