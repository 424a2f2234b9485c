/*
 * Shows the detail page for one admission entry. onCreate reads the selected entry id, the
 * language flag and the user details from shared preferences, wires up the views and, when a
 * connection is present, starts asyncDetalisservice to fetch the entry as JSON. The background
 * task stores every link, file size and text in activity fields. onPostExecute then fills the
 * header views and reveals each document button whose link is non-empty. The click listeners read
 * those same fields only when tapped: some first show a file-size popup and open the link on
 * confirmation, while the rest open it at once with ACTION_VIEW.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Keeps all of its state in instance fields. onCreate, the many anonymous click listeners and the
 * inner background task all share those fields, so a field written by the task is what a later tap
 * reads.
 */
public class Admission_detail_Activity extends ActionBarActivity {

    /**
     * Progress spinner for the fetch. It is created once in onCreate and replaced in onPreExecute,
     * and onPostExecute dismisses whichever instance is current at that moment. Each popup
     * listener declares a local Dialog also named dialog, which shadows this field, so dismissing
     * a popup never touches the spinner.
     */
    ProgressDialog dialog;
    /**
     * Status text from the last response. It is written on the background thread and read in
     * onPostExecute, and AsyncTask makes the write visible there. It stays null when the fetch
     * fails before the Status key is read.
     */
    String Statusstring;
    /**
     * Set to the activity itself in onCreate and used for dialogs, toasts, Picasso and the
     * connection check.
     */
    Context context;
    TextView tital, description_id, count;
    ImageView image, image1;
    /**
     * Filled from the response's data object in doInBackground. All of them stay null until a
     * fetch with a Success status completes.
     */
    String ad_id, ad_title, ad_desc, ad_photo;
    /**
     * One link per document button. A value containing Urlstatus is used as a complete link, and
     * any other value is treated as a path under service.imageUrlpdf. An empty value keeps its
     * button from being revealed in onPostExecute.
     */
    String ad_info_boucher, ad_imp_dates, ad_imp_docs, ad_notice_board, ad_app_fees, ad_adv_envolope, ad_result,
            ad_howtofill_form, ad_round_info, ad_interview_date, ad_merit_list, ad_instute_course, ad_contact_customer,
            ad_govpvt_college, ad_hall_ticket, ad_online_form_link, ad_offline_form_link;
    /**
     * Document buttons. The code only ever sets them to VISIBLE, so their starting visibility is
     * whatever the layout gives them.
     */
    Button Brochure, Imp_Dates, Imp_Docs, Notice_Board, App_Fee, Envelop, Result,
            HowTOFillForm, Round_Info, Interview_Date, Merit_List, Institute_Course,
            Customer_Care, Gov_Collage, Holl_Ticket, Online_Form, Offline_Form;

    /**
     * Read from shared preferences in onCreate. listid selects which entry is fetched, and the
     * other three drive the franchise row. A missing key becomes an empty string.
     */
    String listid, fr_image, fr_name_eng, user_type;

    /**
     * File-size texts from the response, shown unchanged in the confirmation popups. Only nine
     * buttons have one; the remaining buttons open their link without a popup.
     */
    String ad_info_bouchersizePDFSize, ad_imp_datesizePDFSize, ad_imp_docsizePDFSize,
            ad_notice_boardsizePDFSize, ad_app_feessize, ad_adv_envolopesizePDFSize, ad_resultsizePDFSize,
            ad_howtofill_formsizePDFSize, ad_offline_form_linksizePDFSize;
    /**
     * ad_extra_info is appended as a second line under the description. SettingFlagString is sent
     * as the lang parameter of the request.
     */
    String ad_extra_info, SettingFlagString;
    /**
     * Franchise section views. The code makes them visible only when user_type matches usermode.
     */
    LinearLayout frist, second, layoutid;
    /**
     * Shows fr_name_eng in the franchise row.
     */
    TextView title;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private Toolbar toolbar;
    /**
     * Built in onCreate and used once there, before the fetch is started.
     */
    ConnectionDetector cd;
    /**
     * Checked a single time in onCreate. Nothing re-checks it later or retries the fetch.
     */
    Boolean isInternetPresent = false;
    // Links containing this marker are opened directly; others are appended to the PDF base URL
    String Urlstatus = "htt";
    /**
     * Compared with contains rather than equals. A user_type of "12", or any longer value holding
     * those two characters in a row such as "312", shows the franchise row, while an empty
     * user_type never does.
     */
    String usermode = "12";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before every findViewById below, since the lookups search the
        // inflated layout and would otherwise return null.
        setContentView(R.layout.admission_detail_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Nokari Vishwa");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // setSupportActionBar has to come before the getSupportActionBar calls that set the logo
        // and the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All five values come from the preference file named by service.pref, and each falls back
        // to an empty string when its key is absent.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        listid = pref.getString("listid", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");


        frist = (LinearLayout) findViewById(R.id.frist);
        second = (LinearLayout) findViewById(R.id.second);
        layoutid = (LinearLayout) findViewById(R.id.layoutid);
        image1 = (ImageView) findViewById(R.id.image1);
        title = (TextView) findViewById(R.id.title);

        context = Admission_detail_Activity.this;
        // Placeholder spinner; onPreExecute replaces it before anything is shown.
        dialog = new ProgressDialog(context);

        image = (ImageView) findViewById(R.id.image);
        tital = (TextView) findViewById(R.id.tital);
        description_id = (TextView) findViewById(R.id.description_id);
        count = (TextView) findViewById(R.id.count);


        // Only these buttons get click listeners below; each listener reads its link field at tap
        // time, not at registration time.
        Brochure = (Button) findViewById(R.id.Brochure);
        Imp_Dates = (Button) findViewById(R.id.Imp_Dates);
        Imp_Docs = (Button) findViewById(R.id.Imp_Docs);
        App_Fee = (Button) findViewById(R.id.App_Fee);
        Envelop = (Button) findViewById(R.id.Envelop);
        Result = (Button) findViewById(R.id.Result);
        Notice_Board = (Button) findViewById(R.id.Notice_Board);
        HowTOFillForm = (Button) findViewById(R.id.HowTOFillForm);
        Round_Info = (Button) findViewById(R.id.Round_Info);
        Interview_Date = (Button) findViewById(R.id.Interview_Date);
        Merit_List = (Button) findViewById(R.id.Merit_List);
        Institute_Course = (Button) findViewById(R.id.Institute_Course);
        Customer_Care = (Button) findViewById(R.id.Customer_Care);
        Gov_Collage = (Button) findViewById(R.id.Gov_Collage);
        Online_Form = (Button) findViewById(R.id.Online_Form);
        Offline_Form = (Button) findViewById(R.id.Offline_Form);
        Holl_Ticket = (Button) findViewById(R.id.Holl_Ticket);

        cd = new ConnectionDetector(context);
        // When this is false no fetch starts, the toast below is the only feedback, the fields
        // stay null and no document button is revealed by this code.
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {
            asyncDetalisservice detailsTask = new asyncDetalisservice();
            // Runs the request off the main thread. The listeners below are attached immediately
            // afterwards, but they read the link fields only when tapped.
            detailsTask.execute();
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }

        // Brochure and the next seven buttons share one flow. A tap builds a popup from
        // R.layout.dialog showing the stored size text, the decline button dismisses it, and the
        // confirm button resolves the link and starts an ACTION_VIEW intent.
        Brochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                // The size text is inserted exactly as the server sent it; no unit or spacing is
                // added here.
                text.setText("file size is " + ad_info_bouchersizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                // The confirm handler starts the viewer without dismissing the popup, so the popup
                // is still there when the user returns.
                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a value that contains Urlstatus is opened unchanged, while a
                        // bare name such as brochure.pdf becomes service.imageUrlpdf followed by
                        // brochure.pdf. No separator is added, so any slash between the two must
                        // already be in one of them.
                        String url = ad_info_boucher.contains(Urlstatus) ? ad_info_boucher : service.imageUrlpdf + ad_info_boucher;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


            }
        });
        // Same popup flow as Brochure, using the important-dates link and its size text.
        Imp_Dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_imp_datesizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resolves the link with the same Urlstatus rule as Brochure.
                        String url = ad_imp_dates.contains(Urlstatus) ? ad_imp_dates : service.imageUrlpdf + ad_imp_dates;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


            }
        });
        // Same popup flow, using the important-documents link and its size text.
        Imp_Docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_imp_docsizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_imp_docs.contains(Urlstatus) ? ad_imp_docs : service.imageUrlpdf + ad_imp_docs;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Same popup flow, for the application-fee link. Its size field, ad_app_feessize, is named
        // without the PDFSize suffix the others carry.
        App_Fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_app_feessize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_app_fees.contains(Urlstatus) ? ad_app_fees : service.imageUrlpdf + ad_app_fees;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Same popup flow, using the envelope link and its size text.
        Envelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_adv_envolopesizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_adv_envolope.contains(Urlstatus) ? ad_adv_envolope : service.imageUrlpdf + ad_adv_envolope;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Same popup flow, using the result link and its size text.
        Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_resultsizePDFSize + "Do you want to Download this file?");


                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_result.contains(Urlstatus) ? ad_result : service.imageUrlpdf + ad_result;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Same popup flow, using the notice-board link and its size text.
        Notice_Board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_notice_boardsizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_notice_board.contains(Urlstatus) ? ad_notice_board : service.imageUrlpdf + ad_notice_board;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // The last button in the popup group; later buttons open their link straight away.
        HowTOFillForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Download File Size");

                TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                text.setText("file size is " + ad_howtofill_formsizePDFSize + "Do you want to Download this file?");

                dialog.show();

                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                // if decline button is clicked, close the custom dialog
                declineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                Button prositive = (Button) dialog.findViewById(R.id.prositive);

                prositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ad_howtofill_form.contains(Urlstatus) ? ad_howtofill_form : service.imageUrlpdf + ad_howtofill_form;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Round_Info and every button after it except Offline_Form open the link at once, because
        // no size text is stored for them.
        Round_Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_round_info.contains(Urlstatus)) {
                    // Logs the complete link under its own tag; the else branch logs the combined
                    // URL under a different tag.
                    Log.d("ad_round_info", "ad_round_info: " + ad_round_info);
                    String url = ad_round_info;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    String url = service.imageUrlpdf + ad_round_info;
                    Log.d("url", "url: " + url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }
        });
        // Same direct-open rule as Round_Info, for the interview-date link.
        Interview_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_interview_date.contains(Urlstatus)) {
                    String url = ad_interview_date;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } else {
                    String url = service.imageUrlpdf + ad_interview_date;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }
        });
        // Same direct-open rule, for the merit-list link.
        Merit_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_merit_list.contains(Urlstatus)) {
                    String url = ad_merit_list;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } else {
                    String url = service.imageUrlpdf + ad_merit_list;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Same direct-open rule, for the institute and course link.
        Institute_Course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_instute_course.contains(Urlstatus)) {
                    String url = ad_instute_course;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } else {
                    String url = service.imageUrlpdf + ad_instute_course;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Same direct-open rule, for the customer-contact link. The value goes to ACTION_VIEW as a
        // URI like the others, so it opens in whatever app handles that URI.
        Customer_Care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_contact_customer.contains(Urlstatus)) {
                    String url = ad_contact_customer;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } else {
                    String url = service.imageUrlpdf + ad_contact_customer;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Same direct-open rule, for the college link.
        Gov_Collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_govpvt_college.contains(Urlstatus)) {
                    String url = ad_govpvt_college;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } else {
                    String url = service.imageUrlpdf + ad_govpvt_college;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Same direct-open rule, for the online-form link.
        Online_Form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_online_form_link.contains(Urlstatus)) {
                    String url = ad_online_form_link;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    String url = service.imageUrlpdf + ad_online_form_link;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Mixes both flows. A complete link opens directly, while a relative path first shows the
        // size popup.
        Offline_Form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_offline_form_link.contains(Urlstatus)) {
                    String url = ad_offline_form_link;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    final Dialog dialog = new Dialog(Admission_detail_Activity.this);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("Download File Size");

                    TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                    text.setText("file size is " + ad_offline_form_linksizePDFSize + "Do you want to Download this file?");

                    dialog.show();

                    Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                    // if decline button is clicked, close the custom dialog
                    declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            dialog.dismiss();
                        }
                    });
                    Button prositive = (Button) dialog.findViewById(R.id.prositive);

                    prositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reached only from the else branch, so the link is already known not
                            // to contain Urlstatus and the base URL is always prepended.
                            String url = service.imageUrlpdf + ad_offline_form_link;
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });

                }
            }
        });
        // Same direct-open rule, for the hall-ticket link.
        Holl_Ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ad_hall_ticket.contains(Urlstatus)) {
                    String url = ad_hall_ticket;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    String url = service.imageUrlpdf + ad_hall_ticket;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        // Uses user_type as it was read from preferences in onCreate, so the row reflects that
        // value for the life of this activity.
        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            // Picasso loads fr_image asynchronously and shows R.drawable.ic_admission until the
            // image arrives.
            Picasso.with(getApplicationContext()).load(fr_image).placeholder(R.drawable.ic_admission).into(image1);
        }

        // The listener is attached for every user type. The only place this code makes layoutid
        // visible is the branch above.
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Starts franchey_detalis without any extras.
                Intent intent = new Intent(getApplicationContext(), franchey_detalis.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Fetches one admission entry. Its parameter, progress and result types go unused:
     * doInBackground returns null and hands everything to onPostExecute through the activity
     * fields and the failed flag. onCreate creates a new instance for each run, because an
     * AsyncTask instance can be executed only once.
     */
    class asyncDetalisservice extends AsyncTask<String, Integer, String> {
        String flag = "";
        /**
         * Set only in the catch block; a new task starts with false.
         */
        boolean failed;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the spinner created in onCreate, and onPostExecute dismisses this new one.
            dialog = new ProgressDialog(Admission_detail_Activity.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                URL url;


                // Example: listid 7 and SettingFlagString en give service.serviceUrl followed by
                // getAdmsDetail&aid=7&lang=en. Both values are inserted without URL encoding, and
                // an empty listid leaves aid= with no value.
                url = new URL(service.serviceUrl + "getAdmsDetail&aid=" + listid + "&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                // getInputStream throws for HTTP status codes of 400 and above, which sends
                // control to the catch block.
                InputStream stream = conn.getInputStream();
                // An empty body becomes an empty string, which JSONObject rejects, so the fetch is
                // marked failed.
                String data = convertStreamToString(stream);
                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);
                // Status is stored before "data" is read. If "data" is missing, getJSONObject
                // throws and the catch runs, which marks the fetch failed whatever the status.
                Statusstring = obj.getString("Status");

                JSONObject Data = obj.getJSONObject("data");
                // The comparison ignores letter case, just like the one in onPostExecute. For any
                // other status the fields keep their earlier values and only Statusstring changes.
                if (Statusstring.equalsIgnoreCase("Success")) {

                    // Every key below must be present. getString throws on the first missing key
                    // and skips all later assignments, and the catch marks the fetch failed.
                    ad_id = Data.getString("ad_id");
                    ad_title = Data.getString("ad_title");
                    ad_desc = Data.getString("ad_desc");
                    ad_photo = Data.getString("ad_photo");
                    ad_info_boucher = Data.getString("ad_info_boucher");
                    ad_imp_dates = Data.getString("ad_imp_dates");
                    ad_imp_docs = Data.getString("ad_imp_docs");
                    ad_notice_board = Data.getString("ad_notice_board");
                    ad_app_fees = Data.getString("ad_app_fees");
                    ad_adv_envolope = Data.getString("ad_adv_envolope");
                    ad_result = Data.getString("ad_result");
                    ad_howtofill_form = Data.getString("ad_howtofill_form");
                    ad_round_info = Data.getString("ad_round_info");
                    ad_interview_date = Data.getString("ad_interview_date");
                    ad_merit_list = Data.getString("ad_merit_list");
                    ad_instute_course = Data.getString("ad_instute_course");
                    ad_contact_customer = Data.getString("ad_contact_customer");
                    ad_govpvt_college = Data.getString("ad_govpvt_college");
                    ad_hall_ticket = Data.getString("ad_hall_ticket");
                    ad_online_form_link = Data.getString("ad_online_form_link");
                    ad_offline_form_link = Data.getString("ad_offline_form_link");

                    // The response keys end in size, while the fields mostly add PDFSize to the
                    // name; keep both spellings in step when adding a key.
                    ad_info_bouchersizePDFSize = Data.getString("ad_info_bouchersize");
                    ad_imp_datesizePDFSize = Data.getString("ad_imp_datesize");
                    ad_imp_docsizePDFSize = Data.getString("ad_imp_docsize");
                    ad_notice_boardsizePDFSize = Data.getString("ad_notice_boardsize");
                    ad_app_feessize = Data.getString("ad_app_feessize");
                    ad_adv_envolopesizePDFSize = Data.getString("ad_adv_envolopesize");
                    ad_resultsizePDFSize = Data.getString("ad_resultsize");
                    ad_howtofill_formsizePDFSize = Data.getString("ad_howtofill_formsize");
                    ad_offline_form_linksizePDFSize = Data.getString("ad_offline_form_linksize");
                    // ad_extra_info is read last, so a missing key anywhere above also leaves it
                    // unset.
                    ad_extra_info = Data.getString("ad_extra_info");


                }

            } catch (Exception e) {
                // Network, HTTP and JSON failures all end here. onPostExecute then tells the user
                // and shows none of the fields.
                failed = true;
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike. conn is still null only when the failure
                // happened before openConnection.
                if (conn != null) conn.disconnect();
            }


            // The return value is ignored; onPostExecute reads the fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground, so views can be changed here. The
            // spinner is closed before either outcome is shown.
            dialog.dismiss();
            if (failed) {
                // Stops here so that no field, including any left null by a partial parse, is
                // shown.
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // A status other than Success gets the message below.
            if ("Success".equalsIgnoreCase(Statusstring)) {

                count.setText(ad_id);
                tital.setText(ad_title);
                // Example: an ad_desc of "Open now" and an ad_extra_info of "Apply early" show as
                // two lines in the same view.
                description_id.setText(ad_desc + "\n" + ad_extra_info);

                // Example: an ad_photo of a.jpg gives service.imageUrl followed by /a.jpg. This
                // slash is added here, unlike with the PDF links.
                String photo = service.imageUrl + "/" + ad_photo;
                Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(image);
                // Each check only reveals a button and never hides one. A button already visible
                // from the layout therefore stays visible even when its link is empty.
                if (!ad_info_boucher.equalsIgnoreCase("")) {

                    Brochure.setVisibility(View.VISIBLE);
                }
                if (!ad_imp_dates.equalsIgnoreCase("")) {

                    Imp_Dates.setVisibility(View.VISIBLE);
                }
                if (!ad_imp_docs.equalsIgnoreCase("")) {

                    Imp_Docs.setVisibility(View.VISIBLE);
                }
                if (!ad_notice_board.equalsIgnoreCase("")) {

                    Notice_Board.setVisibility(View.VISIBLE);
                }
                if (!ad_app_fees.equalsIgnoreCase("")) {

                    App_Fee.setVisibility(View.VISIBLE);
                }
                if (!ad_adv_envolope.equalsIgnoreCase("")) {

                    Envelop.setVisibility(View.VISIBLE);
                }
                if (!ad_result.equalsIgnoreCase("")) {

                    Result.setVisibility(View.VISIBLE);
                }
                if (!ad_howtofill_form.equalsIgnoreCase("")) {

                    HowTOFillForm.setVisibility(View.VISIBLE);
                }
                // From here on the buttons have no size popup, but they are revealed by the same
                // non-empty rule.
                if (!ad_round_info.equalsIgnoreCase("")) {

                    Round_Info.setVisibility(View.VISIBLE);
                }

                if (!ad_interview_date.equalsIgnoreCase("")) {

                    Interview_Date.setVisibility(View.VISIBLE);
                }
                if (!ad_merit_list.equalsIgnoreCase("")) {

                    Merit_List.setVisibility(View.VISIBLE);
                }
                if (!ad_instute_course.equalsIgnoreCase("")) {

                    Institute_Course.setVisibility(View.VISIBLE);
                }
                if (!ad_contact_customer.equalsIgnoreCase("")) {

                    Customer_Care.setVisibility(View.VISIBLE);
                }
                if (!ad_govpvt_college.equalsIgnoreCase("")) {

                    Gov_Collage.setVisibility(View.VISIBLE);
                }
                if (!ad_hall_ticket.equalsIgnoreCase("")) {

                    Holl_Ticket.setVisibility(View.VISIBLE);
                }
                if (!ad_online_form_link.equalsIgnoreCase("")) {

                    Online_Form.setVisibility(View.VISIBLE);
                }
                // A non-empty offline link reveals the button whether or not it holds Urlstatus;
                // the listener decides later which flow to use.
                if (!ad_offline_form_link.equalsIgnoreCase("")) {

                    Offline_Form.setVisibility(View.VISIBLE);
                }


            } else {
                // Shown for every non-Success status, with the same text whatever status the
                // server returned.
                Toast.makeText(context, "Invalid Mobile or code or password", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The \A delimiter matches only at the start of input, so next() returns the whole stream
         * as a single token. An empty stream has no token and yields an empty string. Closing the
         * Scanner also closes the stream, and the Scanner decodes the bytes with the platform
         * default charset.
         */
        public String convertStreamToString(InputStream is) {
            Scanner s = new Scanner(is).useDelimiter("\\A");
            String text = s.hasNext() ? s.next() : "";
            s.close();
            return text;
        }
    }


}
