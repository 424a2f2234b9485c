/*
 * Shows a three-column grid of twelve dashboard tiles and sends each tap to one of three places: a
 * fragment that replaces the host's R.id.frame container, a separate activity, or an access
 * dialog. onCreateView reads the user's type and module codes from shared preferences, shows or
 * resizes the franchise header, fills listoftypes and builds the adapter through getDataSet.
 * onResume then attaches the tap listener to that adapter, so it depends on onCreateView having
 * run first. A tap's grid position indexes listoftypes, and the matching branch may check the
 * module string before it navigates. It then marks an item in the host's navigation drawer and
 * stores that index in the static MainActivity.CustiomPosition.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Goverment_Job_List_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.MainActivity;
import com.privalio.userone.picchartexampleinandroid.Activity.franchey_detalis;
import com.privalio.userone.picchartexampleinandroid.Activity.online_test_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.our_Franchises_List_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.upgradepack;
import com.privalio.userone.picchartexampleinandroid.Adapter.MyRecyclerViewAdapter;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Has no explicit constructor, so the framework can recreate it with the implicit no-argument one.
 * Its working state lives in package-private fields that onCreateView fills and the tap listener
 * reads later.
 */
public class  DashBord_fragment extends Fragment {

    private static String LOG_TAG = "CardViewActivity";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Values copied from shared preferences in onCreateView. Each one falls back to an empty
     * string when its key is absent.
     */
    String user_type,fr_name_eng,fr_image,fr_propritor_name;
    LinearLayout layoutid;
    /**
     * A user_type containing this code as a substring selects the franchise header layout.
     */
    String usermode="12";
    /**
     * Module string read from the "user_modules" preference. Every gated tile tests it with
     * String.contains against one of the code fields, so with no stored value none of the checks
     * passes and each gated tile shows its dialog.
     */
    String user_modulesadmission;
    String user_modulesadmissionString="6";
    NavigationView navigationView;
    TextView title,description;
    /**
     * Module codes for the gated tiles: Gov uses user_modulesgovermentString, privatejob uses
     * PrivateJob, admission uses user_modulesadmissionString, onlinetest uses onlinetest,
     * admitcard uses Admitcard, result uses Resultaccess and scholarship uses Schollorship. The
     * check matches a substring, not a whole token, so a module string of "10" passes both the
     * "10" and the "1" checks.
     */
    String importentLinks = "11";
    String Schollorship = "7";
    String Resultaccess = "5";
    String user_modulesgovermentString = "1";
    String onlinetest = "10";
    String PrivateJob ="9";
    String  Admitcard = "4";
    String questionpaper_answersheet_syllabus ="8";
    Boolean isInternetPresent = false; // flag for Internet connection status
    ConnectionDetector cd;
    ImageView image;
    /**
     * Container whose layout params are replaced for users outside the franchise branch.
     */
    LinearLayout lay1;
    LinearLayout frist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.dashbord_fragment, container, false);

        // Keeps the soft keyboard hidden while the dashboard is shown. The mode is set on the
        // whole host window, not only on this view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // These lookups must finish before the user-type branch changes visibility or layout
        // params. second is declared at the end of the class but is looked up here with the
        // others.
        frist=(LinearLayout)v.findViewById(R.id.frist);
        layoutid=(LinearLayout)v.findViewById(R.id.layoutid);
        second=(LinearLayout)v.findViewById(R.id.second);
        lay1=(LinearLayout)v.findViewById(R.id.lay1);
        image=(ImageView) v.findViewById(R.id.image);
        title=(TextView)v.findViewById(R.id.title);
        description=(TextView)v.findViewById(R.id.description);

        mRecyclerView = (RecyclerView)v.findViewById(R.id.my_recycler_view);
        // MODE_PRIVATE is reached through the activity instance, but it is the static Context
        // constant.
        SharedPreferences prefs = getActivity().getSharedPreferences(service.pref, getActivity().MODE_PRIVATE);
        user_type = prefs.getString("user_type", "");
        fr_image = prefs.getString("fr_image", "");
        fr_propritor_name = prefs.getString("fr_propritor_name", "");
        fr_name_eng= prefs.getString("fr_name_eng", "");
        user_modulesadmission = prefs.getString("user_modules", "");
        // This cast throws ClassCastException if any activity other than MainActivity hosts the
        // fragment. The drawer reference is kept so the tap branches can check its menu items.
        navigationView = ((MainActivity) getActivity()).navigationView;
        Log.d("usermodulesadmission>>>", user_modulesadmission);

        // The header's click listener is set before the user-type branch, so it is attached in
        // both cases. A tap on it opens the franchise details screen.
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), franchey_detalis.class);
                startActivity(intent);
            }
        });

        // This is a substring test, so a user_type such as "112" or "120" also takes the franchise
        // branch, because each contains "12".
        if (user_type.contains(usermode)){
            TextView textView = new TextView(v.getContext());
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            // The header shows the English franchise name from preferences.
            title.setText(fr_name_eng);
            // Picasso loads the stored image address asynchronously into image and shows the
            // admission drawable until the load finishes.
            Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);
        } else
        {
            // Other users get a wrap-content lay1 with weight 10. The weight only takes effect
            // when a LinearLayout parent divides space by weight.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 10.0f));        }

        // Order matters. Index i here pairs with imagescatagary[i] in getDataSet, and the grid
        // position passed to onItemClick is used as an index into this list. Reordering one list
        // without the other shows the wrong icon on a tile. The list is emptied first, because a
        // recreated view (after detach and attach) runs this again on the same fragment.
        listoftypes.clear();
        listoftypes.add("Gov");
        listoftypes.add("privatejob");
        listoftypes.add("admission");
        listoftypes.add("onlinetest");
        listoftypes.add("admitcard");
        listoftypes.add("result");
        listoftypes.add("sylla");
        listoftypes.add("olexam");
        listoftypes.add("ans");
        listoftypes.add("scholarship");
        listoftypes.add("imp");
        // Twelve entries, matching the twelve drawables in imagescatagary. Adding a type without
        // adding a drawable makes getDataSet read past the array and throw
        // ArrayIndexOutOfBoundsException.
        listoftypes.add("out");

        Set<String> set = new HashSet<String>();
        set.addAll(listoftypes);

        /* Code for setting the Layout Manager for the RecyclerView */
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Three columns, so the twelve tiles lay out as four rows of three.
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // listoftypes must be filled before this call, because getDataSet builds the adapter from
        // it. onResume later casts mAdapter back to MyRecyclerViewAdapter to attach the tap
        // listener.
        mAdapter = new MyRecyclerViewAdapter(getDataSet());
        mRecyclerView.setAdapter(mAdapter);
        return v;


    }

    @Override
    public void onResume() {
        // The listener is set again on every resume. mAdapter already exists at that point because
        // onCreateView runs before onResume.
        super.onResume();

        ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {


                // Each branch is a separate if rather than else-if. The twelve names are distinct
                // and each has its own branch, so exactly one branch runs for a tap. Position 2
                // holds "admission", so a tap on the third tile lands here.
                if (listoftypes.get(position).equalsIgnoreCase("admission")){
                    if (user_modulesadmission.contains(user_modulesadmissionString)) {
                        Fragment admissionFragment = new Admission_Fragment();
                        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // replace removes whatever fragment is in R.id.frame, this dashboard
                        // included. No back-stack entry is added, so the fragment manager has
                        // nothing to pop back to here.
                        fragmentTransaction.replace(R.id.frame, admissionFragment);
                        // Drawer index 8 and CustiomPosition 8 must both point at the admission
                        // entry. This branch sets them before commit and the other fragment
                        // branches set them after it; the order does not matter because commit is
                        // scheduled, not run at once.
                        navigationView.getMenu().getItem(8).setChecked(true);
                        MainActivity.CustiomPosition = 8;
                        fragmentTransaction.commit();
                    } else {
                        // Access is denied. The dialog layout must contain textDialog and
                        // declineButton; if either is missing, findViewById returns null and the
                        // next call throws NullPointerException.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You do not have access to the admission section upgrade package.");
                        dialog.show();

                        // The listener can be attached after show() because it only runs on a
                        // later tap. The button closes the dialog and then opens the upgrade
                        // package screen, so it leads onward rather than only cancelling.
                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent44 = new Intent(getActivity(), upgradepack.class);
                                startActivity(intent44);
                            }
                        });
                    }
                }

                // Position 1. Unlike the other gated tiles, the denied dialog here uses
                // dialog_mode, and its button only dismisses without opening another screen.
                if (listoftypes.get(position).equalsIgnoreCase("privatejob")){
                    if (user_modulesadmission.contains(PrivateJob)) {
                        Fragment privateJobFragment = new Private_Job_fragment();
                        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, privateJobFragment);
                        navigationView.getMenu().getItem(7).setChecked(true);
                        MainActivity.CustiomPosition = 7;
                        fragmentTransaction.commit();
                    } else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.dialog_mode);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("you do not have access to the Private Jobs section.");
                        dialog.show();

                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                // Position 0. This branch starts an activity instead of replacing the fragment, so
                // the dashboard stays in R.id.frame underneath. The drawer item is marked after
                // startActivity, which only queues the new screen.
                if( listoftypes.get(position).equalsIgnoreCase("Gov"))       {
                    if( user_modulesadmission.contains(user_modulesgovermentString))       {
                        Intent intent=new Intent(getActivity(),Goverment_Job_List_Activity.class);
                        startActivity(intent);
                        navigationView.getMenu().getItem(6).setChecked(true);
                        MainActivity.CustiomPosition = 6;
                    }
                    else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You do not have access to the Goverment Jobs section upgrade package.");
                        dialog.show();
                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent44 = new Intent(getActivity(), upgradepack.class);
                                startActivity(intent44);
                            }
                        });
                    }
                }

                // No module check here, so every user reaches the franchise list from this last
                // tile.
                if( listoftypes.get(position).equalsIgnoreCase("out"))       {
                    Intent  intent=new Intent(getActivity(), our_Franchises_List_Activity.class);
                    startActivity(intent);
                    MainActivity.CustiomPosition=6;
                }

                // No module check. Drawer index 16 is the highest one this listener uses, so the
                // host's menu needs at least seventeen items for getItem to succeed.
                if( listoftypes.get(position).equalsIgnoreCase("imp"))       {
                    Fragment impLinksFragment=new Imp_Links_Fragment();
                    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame,impLinksFragment);
                    fragmentTransaction.commit();
                    navigationView.getMenu().getItem(16).setChecked(true);
                    MainActivity.CustiomPosition=16;}


                // Denied users get the new_dialog_mde layout. Its button closes the dialog and
                // opens the franchise list. The result and admitcard branches repeat this pattern
                // with their own codes and drawer indices.
                if( listoftypes.get(position).equalsIgnoreCase("scholarship"))       {
                    if(user_modulesadmission.contains(Schollorship)) {
                        Fragment scholarshipFragment = new Schollorship_fragment();
                        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, scholarshipFragment);
                        fragmentTransaction.commit();
                        navigationView.getMenu().getItem(15).setChecked(true);
                        MainActivity.CustiomPosition=15;
                    }else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_mde);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You are not subscriber of this page. SCHOLARSHIP प्राप्त करण्यासाठी www.careers-portal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                        dialog.show();
                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent  franchisesIntent=new Intent(getActivity(), our_Franchises_List_Activity.class);
                                startActivity(franchisesIntent);
                            }
                        });
                    }
                }

                // Resultaccess is "5", so a module string such as "1,5" opens the results fragment
                // and marks drawer index 11.
                if( listoftypes.get(position).equalsIgnoreCase("result"))       {
                    if(user_modulesadmission.contains(Resultaccess)){
                        Fragment resultFragment=new Result_fragment();
                        android.support.v4.app.FragmentManager fragmentManager =getFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame,resultFragment);
                        fragmentTransaction.commit();
                        navigationView.getMenu().getItem(11).setChecked(true);
                        MainActivity.CustiomPosition=11;
                    }
                    else
                    {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_mde);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You are not subscriber of this page. RESULT प्राप्त करण्यासाठी www.careers-portal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                        dialog.show();
                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent  franchisesIntent=new Intent(getActivity(), our_Franchises_List_Activity.class);
                                startActivity(franchisesIntent);
                            }
                        });
                    }
                }

                // Admitcard is "4". Besides a stored "4", any module string containing the digit
                // 4, such as "14", also passes this check.
                if( listoftypes.get(position).equalsIgnoreCase("admitcard"))       {
                    if( user_modulesadmission.contains(Admitcard)) {
                        Fragment admitCardFragment = new Admission_Card_fragment();
                        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, admitCardFragment);
                        fragmentTransaction.commit();
                        navigationView.getMenu().getItem(10).setChecked(true);
                        MainActivity.CustiomPosition=10;
                    }
                    else {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_mde);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You are not subscriber of this page. Admit Card प्राप्त करण्यासाठी www.careers-portal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");
                        dialog.show();
                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent  franchisesIntent=new Intent(getActivity(), our_Franchises_List_Activity.class);
                                startActivity(franchisesIntent);
                            }
                        });
                    }
                }

                // The syllabus, old-paper and answer-sheet tiles have no module check and mark
                // drawer indices 12, 13 and 14 in turn.
                if( listoftypes.get(position).equalsIgnoreCase("sylla"))       {
                    Fragment syllabusFragment = new Syllabus_fragment();
                    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction .replace(R.id.frame, syllabusFragment);
                    fragmentTransaction.commit();
                    navigationView.getMenu().getItem(12).setChecked(true);
                    MainActivity.CustiomPosition= 12;
                }

                if( listoftypes.get(position).equalsIgnoreCase("olexam"))       {
                    Fragment oldExamPaperFragment = new Old_exam_paper();
                    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction .replace(R.id.frame, oldExamPaperFragment);
                    fragmentTransaction.commit();
                    navigationView.getMenu().getItem(13).setChecked(true);
                    MainActivity.CustiomPosition= 13;
                }

                // The "10" code is also a substring test, so a longer code such as "110" passes it
                // too. Access starts a separate activity. On denial, the dialog leads to the
                // upgrade package screen, as in the admission and Gov branches.
                if( listoftypes.get(position).equalsIgnoreCase("onlinetest"))       {
                    if(user_modulesadmission.contains(onlinetest))        {
                        Intent onlineTestIntent=new Intent(getActivity(), online_test_Activity.class);
                        startActivity(onlineTestIntent);
                        navigationView.getMenu().getItem(9).setChecked(true);
                        MainActivity.CustiomPosition=9;
                    }
                    else
                    {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.new_dialog_upgrade_profile);
                        dialog.setTitle("Access permisssion");
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        text.setText("You do not have access to the online test section.");
                        dialog.show();

                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent44 = new Intent(getActivity(), upgradepack.class);
                                startActivity(intent44);
                            }
                        });
                    }
                }

                // Last of the ungated fragment branches. Drawer index 14 sits between old papers
                // at 13 and scholarships at 15.
                if( listoftypes.get(position).equalsIgnoreCase("ans"))       {
                    Fragment answerSheetFragment = new Answar_sheet_fragment();
                    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction .replace(R.id.frame, answerSheetFragment);
                    fragmentTransaction.commit();
                    navigationView.getMenu().getItem(14).setChecked(true);
                    MainActivity.CustiomPosition= 14;
                }


            }
        });

    }

    /**
     * Builds one DataObject per entry of listoftypes, pairing entry i with imagescatagary[i] and
     * passing the entry's name as each of the four text arguments. add(index, obj) appends,
     * because index equals the list's size on every pass. With the current twelve entries it
     * returns twelve objects in tile order. The raw ArrayList goes out through the typed return
     * type with no checked cast.
     */
    private ArrayList<DataObject> getDataSet() {
        ArrayList results = new ArrayList<DataObject>();
        for (int index = 0; index < listoftypes.size(); index++) {
            DataObject obj = new DataObject("" + listoftypes.get(index),
                    imagescatagary[index], "" + listoftypes.get(index),"" + listoftypes.get(index),"" + listoftypes.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Created empty with the fragment and filled afresh in each onCreateView; getDataSet and
     * onResume read it afterwards.
     */
    ArrayList<String> listoftypes=new ArrayList<>();
    /**
     * Tile drawables in the same order as listoftypes. Index 0, government_job, pairs with "Gov",
     * and index 11, fran, pairs with "out".
     */
    int[] imagescatagary=new int[]{
            R.drawable.government_job,
            R.drawable.private_job,
            R.drawable.admission,
            R.drawable.online_test,
            R.drawable.admit,
            R.drawable.result,
            R.drawable.syllaone,
            R.drawable.old_exam_paper,
            R.drawable.ans,
            R.drawable.schlor,
            R.drawable.imp ,
            R.drawable.fran
    };
    /**
     * Second section of the franchise header. It is shown together with frist and layoutid only in
     * the franchise branch of onCreateView.
     */
    LinearLayout second ;
}
