/*
 * Fetches one month of activity counts for the stored user id from a JSON endpoint and draws them
 * as thirteen ring-shaped pie charts, each with a number in its centre. onCreate starts
 * viewhomeworkretrieve, whose doInBackground only queues a Volley request. The response listener
 * copies each returned field into display strings joined with "/" and value pairs joined with ",",
 * then calls ShowAllContent. For each chart in turn, ShowAllContent splits one pair into the
 * shared totalproduct, ptsarray and mParties fields and at once calls the matching chartN. That
 * method sets the centre text and calls setDataN to turn those shared fields into slices.
 */
package norretia.medlab.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fetched values live in fields rather than arguments. The response listener writes the
 * strings, ShowAllContent turns one pair at a time into totalproduct, ptsarray and mParties, and
 * each setDataN reads those three fields at the moment it runs. Chart views are looked up only
 * when their chart method runs, so each chart field stays null until ShowAllContent reaches it.
 */
@SuppressWarnings("ALL")
public class performancechart extends DemoBase {
    /**
     * One PieChart per tile. There is no mChart2, so mChart1 holds the view with id chart2, while
     * mChart3 onward match their id numbers.
     */
    private PieChart mChart, mChart1, mChart3, mChart4,mChart5,mChart6,mChart7, mChart8, mChart9, mChart10,mChart11, mChart12,mChart13;
    /**
     * Reassigned by every chart method and read by each setDataN for the slice value text, so it
     * must be loaded before setDataN runs.
     */
    private Typeface tf;
    /**
     * totalproduct is the slice count for the chart about to be drawn. ShowAllContent sets it from
     * the split pair, and every setDataN loops up to it, so it must agree with the lengths of
     * ptsarray and mParties. It starts at 0, so a setDataN run before any fill would add no
     * slices.
     */
    int totalproduct = 0, totalarea = 0, totalcust =0, totalproduct1 =0;
    /**
     * Fields without a trailing q or s hold centre text such as "12/40". The ones ending in q or
     * s, plus phnos, hold the same numbers joined by a comma, ready to be split into slice values.
     * The display fields start as empty strings and the comma pairs as null until the first
     * response object is read.
     */
    String jsonResponse, totalcalls = "", totalvisitedcalls ="", approveddr = "", favapproveddr ="",unapproveddr ="",totalmissedcalls ="", totalpercentagecall = "", rxdr = "", plotdr = "",workingdays = "",leavedays = "",meetingdays = "", mystring,totalcallsq,totalvisitedcallsq,approveddrs,unapproveddrs,rxdrs,plotdrs,favapproveddrs,totalmissedcallsq,totalpercentagecalls,workingdayss,leavedayss,meetingdayss,phono = "",phnos;
    /**
     * mParties gives each slice its label by position. ShowAllContent fills it only with empty
     * strings, so no slice carries a name.
     */
    String mParties[], mParties1[];
    Float fptr, fpts;
    /**
     * ptsarray holds the numeric slice values for the current chart, one per comma-separated part,
     * and is replaced before each chart call.
     */
    Double ptsarray[],ptsarray1[];
    /**
     * pts holds the text part currently being parsed in ShowAllContent's loops.
     */
    String ptr, pts,pts1,stoteemon[],stoteemon1[];
    /**
     * round receives each parsed double before it is boxed into ptsarray.
     */
    double round, round1;
    /**
     * Header text view that receives the stored name in onCreate.
     */
    TextView totalsale;
/**
 * Sets up a full-screen window, reads the address prefix and starts the fetch. The charts
 * themselves are drawn only later, from the response listener, once data has arrived.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature has to run before setContentView, or the window rejects the feature
    // request, so this order is required.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.pie2);
    // mystring is the prefix that doInBackground puts in front of the endpoint path. It must be
    // set before the task is started on the next line.
    mystring = getResources().getString(R.string.linkkk);
    totalsale = (TextView) findViewById(R.id.totalsale);
    // Starting the task here only queues the network request; no chart code runs until a response
    // comes back.
    new viewhomeworkretrieve().execute("");
    // The same "logcheck" preferences file holds both the name shown here and the id that
    // doInBackground sends in the request URL.
    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
    // Falls back to "0" when no name was stored, and that string is then shown as is in the
    // header.
    String repnamenow = sharedPref.getString("repnamenow", "0");
    totalsale.setText(repnamenow);
    totalsale.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    });
}
    /**
     * Sets up the total-calls ring, writes the "Total/Totaldr" centre text and fills the ring from
     * the shared arrays. ShowAllContent must have loaded totalcallsq's parts into ptsarray and
     * totalproduct just before this call.
     */
    private void chart1() {
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setVisibility(View.VISIBLE);
        // With percent values on, each slice's angle is its share of the sum. For parts 12 and 40,
        // the slices are 12/52 ≈ 23% and 40/52 ≈ 77%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        // A coefficient close to 1 lets a flung chart keep spinning longer before it comes to
        // rest.
        mChart.setDragDecelerationFrictionCoef(0.95f);

        // Reloaded here so that tf is set before setData reads it for the value text.
        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        // The centre text gets its own font object from the same asset rather than reusing tf.
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        // The hole, made transparent on the next line, turns the pie into a ring so the centre
        // text sits over the background.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        // This first chart uses a 67% hole, so its ring is thicker than the others, which use 87%.
        mChart.setHoleRadius(67f);
        mChart.setTransparentCircleRadius(60f);
        mChart.setDrawCenterText(true);

        // Angle 0 puts the start of the first slice at the right-hand side of the circle.
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);

        // The legend is positioned and then disabled, so it is not drawn. The slices carry only
        // empty labels in any case.
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // totalcalls holds the display form, so Total 12 and Totaldr 40 give the two-line text
        // TOTAL CALLS and 12/40.
        mChart.setCenterText("TOTAL CALLS\n" + totalcalls);
        // setData fills the chart from totalproduct, ptsarray and mParties exactly as they stand
        // at this moment. The count and range it is given do not affect the slices.
        setData(3, 100);
        // Animates the slices in along the Y axis over 1500 ms, which also redraws the chart with
        // the data just set.
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Same setup as chart1 for the visited-calls tile, but with a thinner ring. It draws into the
     * view with id chart2 through mChart1 and uses the visited,Totaldr parts in the shared arrays.
     */
    private void chart2() {
        mChart1 = (PieChart) findViewById(R.id.chart2);
        mChart1.setVisibility(View.VISIBLE);
        mChart1.setUsePercentValues(true);
        mChart1.setDescription("");

        mChart1.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart1.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart1.setDrawHoleEnabled(true);
        mChart1.setHoleColorTransparent(true);

        mChart1.setTransparentCircleColor(Color.WHITE);
        // An 87% hole with an 80% transparent circle leaves a thin ring, and every chart from here
        // on uses these two values.
        mChart1.setHoleRadius(87f);
        mChart1.setTransparentCircleRadius(80f);
        mChart1.setDrawCenterText(true);

        mChart1.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart1.setRotationEnabled(true);

        Legend l = mChart1.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // For visited 30 of Totaldr 40, the centre reads VISITED, CALL and 30/40 on three lines.
        mChart1.setCenterText("VISITED\nCALL\n"+totalvisitedcalls);
        // Fills mChart1 through setData1, with visited in green and Totaldr in red.
        setData1(3, 100);
        mChart1.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Missed-calls tile, filled from the missed,Totaldr pair that ShowAllContent loads just before
     * this call.
     */
    private void chart3() {
        mChart3 = (PieChart) findViewById(R.id.chart3);
        mChart3.setVisibility(View.VISIBLE);
        mChart3.setUsePercentValues(true);
        mChart3.setDescription("");

        mChart3.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart3.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart3.setDrawHoleEnabled(true);
        mChart3.setHoleColorTransparent(true);

        mChart3.setTransparentCircleColor(Color.WHITE);
        mChart3.setHoleRadius(87f);
        mChart3.setTransparentCircleRadius(80f);
        mChart3.setDrawCenterText(true);

        mChart3.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart3.setRotationEnabled(true);

        Legend l = mChart3.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // Centre text is missed/Totaldr, for example MISSED, CALL and 10/40.
        mChart3.setCenterText("MISSED\nCALL\n"+totalmissedcalls);
        setData3(3, 100);
        mChart3.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Coverage tile. Its slices come from perf and Totaldr, while the centre shows perf alone
     * followed by a percent sign.
     */
    private void chart4() {
        mChart4 = (PieChart) findViewById(R.id.chart4);
        mChart4.setVisibility(View.VISIBLE);
        mChart4.setUsePercentValues(true);
        mChart4.setDescription("");

        mChart4.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart4.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart4.setDrawHoleEnabled(true);
        mChart4.setHoleColorTransparent(true);

        mChart4.setTransparentCircleColor(Color.WHITE);
        mChart4.setHoleRadius(87f);
        mChart4.setTransparentCircleRadius(80f);
        mChart4.setDrawCenterText(true);

        mChart4.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart4.setRotationEnabled(true);

        Legend l = mChart4.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // For perf 75, the centre reads COVERAGE and 75%.
        mChart4.setCenterText("COVERAGE\n"+totalpercentagecall+"%");
        setData4(3, 100);
        mChart4.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Working-days tile. Its pair is workingdays followed by 0, so a single visible slice fills
     * the ring.
     */
    private void chart5() {
        mChart5 = (PieChart) findViewById(R.id.chart5);
        mChart5.setVisibility(View.VISIBLE);
        mChart5.setUsePercentValues(true);
        mChart5.setDescription("");

        mChart5.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart5.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart5.setDrawHoleEnabled(true);
        mChart5.setHoleColorTransparent(true);

        mChart5.setTransparentCircleColor(Color.WHITE);
        mChart5.setHoleRadius(87f);
        mChart5.setTransparentCircleRadius(80f);
        mChart5.setDrawCenterText(true);

        mChart5.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart5.setRotationEnabled(true);

        Legend l = mChart5.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // The centre shows the working-day count alone, for example 22.
        mChart5.setCenterText("WORKING\nDAYS\n" + workingdays);
        // setData5 paints every slice of this ring red.
        setData5(3, 100);
        mChart5.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Leave tile. Its pair is leave followed by workingdays, so the two slices compare leave with
     * working days.
     */
    private void chart6() {
        mChart6 = (PieChart) findViewById(R.id.chart6);
        mChart6.setVisibility(View.VISIBLE);
        mChart6.setUsePercentValues(true);
        mChart6.setDescription("");

        mChart6.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart6.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart6.setDrawHoleEnabled(true);
        mChart6.setHoleColorTransparent(true);

        mChart6.setTransparentCircleColor(Color.WHITE);
        mChart6.setHoleRadius(87f);
        mChart6.setTransparentCircleRadius(80f);
        mChart6.setDrawCenterText(true);

        mChart6.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart6.setRotationEnabled(true);

        Legend l = mChart6.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // For leave 2 and working days 22, the centre shows 2, and the slices are 2/24 ≈ 8% green
        // and 22/24 ≈ 92% red.
        mChart6.setCenterText("LEAVE\n"+leavedays);
        setData6(3, 100);
        mChart6.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Meeting tile, laid out like the leave tile but fed from the meeting,workingdays pair.
     */
    private void chart7() {
        mChart7 = (PieChart) findViewById(R.id.chart7);
        mChart7.setVisibility(View.VISIBLE);
        mChart7.setUsePercentValues(true);
        mChart7.setDescription("");

        mChart7.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart7.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart7.setDrawHoleEnabled(true);
        mChart7.setHoleColorTransparent(true);

        mChart7.setTransparentCircleColor(Color.WHITE);
        mChart7.setHoleRadius(87f);
        mChart7.setTransparentCircleRadius(80f);
        mChart7.setDrawCenterText(true);

        mChart7.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart7.setRotationEnabled(true);

        Legend l = mChart7.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // The centre shows the meeting count under the word MEETING.
        mChart7.setCenterText("MEETING\n"+meetingdays);
        setData7(3, 100);
        mChart7.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Approved tile. Its values come from approveddr, which holds only Totaldr and no comma, so
     * the ring has a single slice.
     */
    private void chart8() {
        mChart8 = (PieChart) findViewById(R.id.chart8);
        mChart8.setVisibility(View.VISIBLE);
        mChart8.setUsePercentValues(true);
        mChart8.setDescription("");

        mChart8.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart8.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart8.setDrawHoleEnabled(true);
        mChart8.setHoleColorTransparent(true);

        mChart8.setTransparentCircleColor(Color.WHITE);
        mChart8.setHoleRadius(87f);
        mChart8.setTransparentCircleRadius(80f);
        mChart8.setDrawCenterText(true);

        mChart8.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart8.setRotationEnabled(true);

        Legend l = mChart8.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // approveddr is Totaldr itself, so this centre repeats the total count, for example APV,
        // DR and 40.
        mChart8.setCenterText("APV\nDR\n"+approveddr);
        setData8(3, 100);
        mChart8.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Unapproved tile. Like chart8, it splits a single-number string, unapproveddr, and so draws
     * one slice.
     */
    private void chart9() {
        mChart9 = (PieChart) findViewById(R.id.chart9);
        mChart9.setVisibility(View.VISIBLE);
        mChart9.setUsePercentValues(true);
        mChart9.setDescription("");

        mChart9.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart9.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart9.setDrawHoleEnabled(true);
        mChart9.setHoleColorTransparent(true);

        mChart9.setTransparentCircleColor(Color.WHITE);
        mChart9.setHoleRadius(87f);
        mChart9.setTransparentCircleRadius(80f);
        mChart9.setDrawCenterText(true);

        mChart9.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart9.setRotationEnabled(true);

        Legend l = mChart9.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // Four short lines in the centre: UN, APV, DR and the unapproved count.
        mChart9.setCenterText("UN\nAPV\nDR\n"+unapproveddr);
        setData9(3, 100);
        mChart9.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Tile for the fav field, filled from fav and Totaldr.
     */
    private void chart10() {
        mChart10 = (PieChart) findViewById(R.id.chart10);
        mChart10.setVisibility(View.VISIBLE);
        mChart10.setUsePercentValues(true);
        mChart10.setDescription("");

        mChart10.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart10.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart10.setDrawHoleEnabled(true);
        mChart10.setHoleColorTransparent(true);

        mChart10.setTransparentCircleColor(Color.WHITE);
        mChart10.setHoleRadius(87f);
        mChart10.setTransparentCircleRadius(80f);
        mChart10.setDrawCenterText(true);

        mChart10.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart10.setRotationEnabled(true);

        Legend l = mChart10.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // Shown as fav/Totaldr, for example 5/40.
        mChart10.setCenterText("FAV\nDR\n"+favapproveddr);
        setData10(3, 100);
        mChart10.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Tile for the rxpad field, filled from rxpad and Totaldr.
     */
    private void chart11() {
        mChart11 = (PieChart) findViewById(R.id.chart11);
        mChart11.setVisibility(View.VISIBLE);
        mChart11.setUsePercentValues(true);
        mChart11.setDescription("");

        mChart11.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart11.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart11.setDrawHoleEnabled(true);
        mChart11.setHoleColorTransparent(true);

        mChart11.setTransparentCircleColor(Color.WHITE);
        mChart11.setHoleRadius(87f);
        mChart11.setTransparentCircleRadius(80f);
        mChart11.setDrawCenterText(true);

        mChart11.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart11.setRotationEnabled(true);

        Legend l = mChart11.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        // Centre reads RX, PAD and rxpad/Totaldr on three lines.
        mChart11.setCenterText("RX\nPAD\n"+rxdr);
        setData11(3, 100);
        mChart11.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Tile for the plotdr field over Totaldr.
     */
    private void chart12() {
        mChart12 = (PieChart) findViewById(R.id.chart12);
        mChart12.setVisibility(View.VISIBLE);
        mChart12.setUsePercentValues(true);
        mChart12.setDescription("");

        mChart12.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart12.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart12.setDrawHoleEnabled(true);
        mChart12.setHoleColorTransparent(true);

        mChart12.setTransparentCircleColor(Color.WHITE);
        mChart12.setHoleRadius(87f);
        mChart12.setTransparentCircleRadius(80f);
        mChart12.setDrawCenterText(true);

        mChart12.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart12.setRotationEnabled(true);

        Legend l = mChart12.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        mChart12.setCenterText("DR\nPLOTTED\n"+plotdr);
        setData12(3, 100);
        mChart12.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Last tile, for the phone field over Totaldr. ShowAllContent ends with this call.
     */
    private void chart13() {
        mChart13 = (PieChart) findViewById(R.id.chart13);
        mChart13.setVisibility(View.VISIBLE);
        mChart13.setUsePercentValues(true);
        mChart13.setDescription("");

        mChart13.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf");

        mChart13.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/Smoolthan Bold.otf"));

        mChart13.setDrawHoleEnabled(true);
        mChart13.setHoleColorTransparent(true);

        mChart13.setTransparentCircleColor(Color.WHITE);
        mChart13.setHoleRadius(87f);
        mChart13.setTransparentCircleRadius(80f);
        mChart13.setDrawCenterText(true);

        mChart13.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart13.setRotationEnabled(true);

        Legend l = mChart13.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        mChart13.setCenterText("PH\nNO\n"+phono);
        setData13(3, 100);
        mChart13.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
    /**
     * Builds mChart13's PieData from the shared fields: one Entry per value in ptsarray, one label
     * per entry from mParties, green for the first slice and red for the next two. The number of
     * slices comes only from totalproduct, not from the count argument.
     */
    private void setData13(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            // intValue truncates toward zero, so a part of 12.9 becomes a slice of 12. Any
            // fraction is dropped before the percent share is taken.
            int index1 = ptsarray[i].intValue();
            // In this Entry constructor the value comes first and the x index second. The index
            // ties each entry to the label at the same position in xVals.
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // Sets the gap between slices and how far a selected slice moves outward.
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        // Colours are taken in order per slice: slice 0 green, slices 1 and 2 red. A fourth slice
        // would wrap back to the start of the list.
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        // PieData pairs xVals with the entries by index, so both lists are built to the same
        // length from totalproduct.
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        // PercentFormatter adds a percent sign to each slice value, but value drawing is switched
        // off below.
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart13.setData(data);
        // Set after setData on the same PieData object the chart now holds, so no numbers are
        // drawn on the slices when the chart next renders.
        data.setDrawValues(false);
    }
    /**
     * Same slice building as setData13, but writes to mChart12.
     */
    private void setData12(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart12.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Same slice building as setData13, writing to mChart11.
     */
    private void setData11(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart11.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Same slice building as setData13, writing to mChart10, with fav in green and Totaldr in red.
     */
    private void setData10(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart10.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Builds mChart9's data the same way as setData13 but colours it with a single red.
     */
    private void setData9(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        // setColor gives the whole data set one colour, so every slice is red and a one-slice ring
        // is solid red.
        dataSet.setColor(getApplicationContext().getResources().getColor(R.color.red));
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart9.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart8. With approveddr split into one part, this builds a single Entry at x index 0.
     */
    private void setData8(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        // One colour for the data set, so the approved ring is drawn entirely in red.
        dataSet.setColor(getApplicationContext().getResources().getColor(R.color.red));
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart8.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart7 from the meeting,workingdays pair: slice 0 (meeting) in green and slice 1
     * (working days) in red.
     */
    private void setData7(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart7.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart6 with leave as the green slice and working days as the red one.
     */
    private void setData6(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart6.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart5 from the workingdays,0 pair. The zero entry gets no angle, so the red ring is
     * one full slice.
     */
    private void setData5(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i <totalproduct; i++)
                xVals.add( mParties[i]);
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(4f);
            dataSet.setSelectionShift(5f);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColor(getApplicationContext().getResources().getColor(R.color.red));
            PieData data = new PieData(xVals, dataSet);
            PercentFormatter pv;
            pv = new PercentFormatter();
            data.setValueFormatter(pv);
            data.setValueTextSize(12f);
            data.setValueTextColor(Color.WHITE);
            data.setValueTypeface(tf);
            mChart5.setData(data);
            data.setDrawValues(false);
    }
    /**
     * Fills mChart4 from the perf,Totaldr pair, with perf in green and Totaldr in red.
     */
    private void setData4(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart4.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart3 from missed and Totaldr, with missed in green and Totaldr in red.
     */
    private void setData3(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart3.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart1, the view with id chart2, from visited and Totaldr.
     */
    private void setData1(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart1.setData(data);
        data.setDrawValues(false);
    }
    /**
     * Fills mChart, the total-calls ring, from the Total,Totaldr pair, with Total in green and
     * Totaldr in red.
     */
    private void setData(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalproduct ; i++) {
            // For totalcallsq "12,40", ptsarray is {12.0, 40.0}, and this loop adds entries of 12
            // at index 0 and 40 at index 1.
            int index1 = ptsarray[i].intValue();
            yVals1.add(new Entry(index1, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <totalproduct; i++)
            xVals.add( mParties[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        int[] colors2 ={getApplicationContext().getResources().getColor(R.color.green),getApplicationContext().getResources().getColor(R.color.red),getApplicationContext().getResources().getColor(R.color.red)};
        dataSet.setColors(colors2);
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pv;
        pv = new PercentFormatter();
        data.setValueFormatter(pv);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart.setData(data);
        data.setDrawValues(false);
    }


/**
 * Inner, non-static task, so it can reach the activity's fields and methods. Its own work is only
 * to build the URL and queue a Volley request; all results are handled in the request's listeners.
 */
class viewhomeworkretrieve extends AsyncTask<String, String, String> {

    /**
     * Nothing is prepared before the request, and no progress view is shown.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Returns null right after queuing, so the task ends before the server replies. Nothing
     * reaches onPostExecute, which is not overridden.
     */
    @Override
    protected String doInBackground(String... args) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
        // Defaults to "0" when no id is stored, and that value is still sent in the request.
        String uid = sharedPref.getString("id", "0");
        String finalnumber =null;
        // The date parameter carries only the year, the month and a trailing dash, taken from the
        // device clock in its default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");
        String currentDateandTime = sdf.format(new Date());
        // The URL is the resource prefix, the endpoint path, then wp_rep_id and date as query
        // parameters.
        finalnumber = mystring + "rep360view.php?wp_rep_id=" + uid+"&date="+currentDateandTime;
        // Prints the full request URL, id included, to standard output.
        System.out.println(finalnumber);
        try {
            // Volley sends this as a GET and hands the body, parsed as a JSON array, to the
            // listener below.
            JsonArrayRequest arrReq = new JsonArrayRequest(finalnumber,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Parsing and drawing both run inside this try. A bad value in any
                            // chart's pair stops drawing at that chart and shows the toast, while
                            // the charts already drawn stay in place.
                            try {
                                String Admin,Admin1;
                                jsonResponse = "";

                                // Each object overwrites the same fields, so when the array holds
                                // several objects only the last one is charted.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) response.get(i);
                                    // getString throws JSONException when a key is missing, so
                                    // every key read here must be present in each object.
                                    Admin = jsonObject.getString("Total");
                                    Admin1 = jsonObject.getString("Totaldr");
                                    // Each count is stored in two forms: "12/40" for the centre
                                    // text and "12,40" to be split into slice values.
                                    totalcalls = Admin+"/"+Admin1;
                                    totalcallsq = Admin+","+Admin1;
                                    Admin = jsonObject.getString("visited");
                                    Admin1 = jsonObject.getString("Totaldr");
                                    totalvisitedcalls = Admin+"/"+Admin1;
                                    totalvisitedcallsq = Admin+","+Admin1;
                                    Admin = jsonObject.getString("missed");
                                    Admin1 = jsonObject.getString("Totaldr");
                                    totalmissedcalls = Admin+"/"+Admin1;
                                    totalmissedcallsq = Admin+","+Admin1;
                                    Admin = jsonObject.getString("perf");
                                    // perf feeds both the centre text, unchanged, and the first
                                    // slice value.
                                    totalpercentagecall = Admin;
                                    Admin1 = jsonObject.getString("Totaldr");
                                    totalpercentagecalls = Admin+","+Admin1;
                                    Admin = jsonObject.getString("workingdays");
                                    workingdays = Admin;
                                    // The second value is always 0, so the working-days ring has
                                    // only one visible slice.
                                    workingdayss = Admin+","+0;
                                    Admin = jsonObject.getString("leave");
                                    leavedays = Admin;
                                    // Uses workingdays as set a few lines up in this same
                                    // iteration, so the workingdays read must stay before the
                                    // leave and meeting reads.
                                    leavedayss = Admin+","+workingdays;
                                    Admin = jsonObject.getString("meeting");
                                    meetingdays = Admin;
                                    meetingdayss = Admin+","+workingdays;
                                    Admin = jsonObject.getString("Totaldr");
                                    // approveddr is set to Totaldr, and approveddrs repeats it
                                    // twice. ShowAllContent splits approveddr, not approveddrs.
                                    approveddr = Admin;
                                    Admin1 = jsonObject.getString("Totaldr");
                                    approveddrs = Admin+","+Admin1;
                                    Admin = jsonObject.getString("unapproved");
                                    // unapproveddr holds the unapproved count alone, and
                                    // unapproveddrs pairs the count with itself.
                                    unapproveddr = Admin;
                                    Admin1 = jsonObject.getString("unapproved");
                                    unapproveddrs = Admin+","+Admin1;
                                    Admin = jsonObject.getString("fav");
                                    // From here on, each field pairs its count with Totaldr in
                                    // both forms. For example, fav 5 with Totaldr 40 gives "5/40"
                                    // and "5,40".
                                    favapproveddr = Admin+"/"+jsonObject.getString("Totaldr");
                                    favapproveddrs = Admin+","+jsonObject.getString("Totaldr");
                                    Admin = jsonObject.getString("rxpad");
                                    rxdr = Admin+"/"+jsonObject.getString("Totaldr");
                                    rxdrs = Admin+","+jsonObject.getString("Totaldr");
                                    Admin = jsonObject.getString("plotdr");
                                    plotdr = Admin+"/"+jsonObject.getString("Totaldr");
                                    plotdrs = Admin+","+jsonObject.getString("Totaldr");
                                    Admin = jsonObject.getString("phone");
                                    // phono and phnos follow the same pattern for the phone field.
                                    phono = Admin+"/"+jsonObject.getString("Totaldr");
                                    phnos = Admin+","+jsonObject.getString("Totaldr");
                                }
                                // ShowAllContent needs the comma pairs that only this loop sets,
                                // and they stay null on an empty array. So the charts are drawn
                                // only when at least one object was read.
                                if(response.length() == 0){
                                    showToast("NO REPORT TO DISPLAY");
                                }
                                else{
                                    // Draws all thirteen charts from the last object's values.
                                    ShowAllContent();
                                }

                            } catch (JSONException | NumberFormatException e) {
                                // Missing or mistyped keys and non-numeric values land here, even
                                // though the message speaks of the internet.
                                showToast("Problem with internet...");
                            }

                        }
                    }, new Response.ErrorListener() {
                // Network and HTTP failures arrive here, and a message is shown to the user.
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("Problem with internet...");
                }
            });

            // Adding the request to the queue
            AppController.getInstance().addToRequestQueue(arrReq);

        } catch (Exception e) {
            // A failure while building or queuing the request is only printed, and no toast is
            // shown for it.
            System.out.println("Exception : "+ e.getMessage());
        }
        return null;
    }
    /**
     * Shows message in red. tf is assigned only inside the chart methods, so before any chart has
     * been drawn it is null and the text keeps its default typeface.
     */
    private void showToast(String message) {
        // The Toast is built on the application context, while its layout comes from the
        // activity's inflater.
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        // Inflates a custom toast layout with no parent. The layout must contain the textView1
        // that receives the message.
        View toastLayout = inflater.inflate(R.layout.fillallfield,null);
        TextView text = (TextView) toastLayout.findViewById(R.id.textView1);
        text.setText(message);
        text.setTypeface(tf);
        text.setTextColor(Color.RED);
        Toast toast = new Toast(context);
        toast.setView(toastLayout);
        // Shown at the bottom edge with no offset.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(1000);
        toast.show();
    }
    /**
     * Turns each comma pair into slice values and draws its chart, thirteen times in a fixed
     * order. Each block rebuilds totalproduct, mParties, stoteemon and ptsarray and then calls one
     * chart method, which reads them immediately. A part that Double.parseDouble cannot read
     * throws NumberFormatException, which the response listener catches, so that chart and the
     * ones after it are not drawn.
     */
    private void ShowAllContent(){
        // For totalcallsq "12,40", the split gives two parts, so totalproduct is 2 and ptsarray
        // becomes {12.0, 40.0}.
        String[] totalorderdisplay = totalcallsq.split(",");
        // here goes the all data add for pieChart
        totalproduct = totalorderdisplay.length;
        // Fresh arrays each time, sized to this pair, so no value from the previous chart is left
        // behind.
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray = new Double[totalproduct];
        for (int p = 0; p < totalorderdisplay.length; p++) {
            pts = ""+totalorderdisplay[p];
            // Every label is empty, so the slices are unnamed.
            mParties[p] = "";
            stoteemon[p] = "";
            // Accepts decimal text such as "7.5" and trims surrounding spaces, but an empty part
            // throws NumberFormatException.
            round = Double.parseDouble(""+pts);
            ptsarray[p] = round;
        }
        // chart1 must run now, before the next block replaces the shared arrays.
        chart1();
        // Visited,Totaldr pair for the second ring.
        String[] totalorderdisplay3 = totalvisitedcallsq.split(",");
        totalproduct = totalorderdisplay3.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray = new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay3.length; t++) {
            pts = ""+totalorderdisplay3[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart2();
        // Missed,Totaldr pair for the third ring.
        String[] totalorderdisplay4 = totalmissedcallsq.split(",");
        totalproduct = totalorderdisplay4.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray = new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay4.length; t++) {
            pts = ""+totalorderdisplay4[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart3();
        // Perf,Totaldr pair. For 75 and 40, the slices are 75/115 ≈ 65% and 40/115 ≈ 35%.
        String[] totalorderdisplay5 = totalpercentagecalls.split(",");
        totalproduct = totalorderdisplay5.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay5.length; t++) {
            pts = ""+totalorderdisplay5[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart4();
        // The workingdays,0 pair splits into two parts, the second being 0.
        String[] totalorderdisplay6 = workingdayss.split(",");
        totalproduct = totalorderdisplay6.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay6.length; t++) {
            pts = ""+totalorderdisplay6[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart5();
        // Leave,workingdays pair, for example "2,22".
        String[] totalorderdisplay7 = leavedayss.split(",");
        totalproduct = totalorderdisplay7.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay7.length; t++) {
            pts = ""+totalorderdisplay7[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart6();
        // Meeting,workingdays pair, handled the same way as the leave pair.
        String[] totalorderdisplay8 = meetingdayss.split(",");
        totalproduct = totalorderdisplay8.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay8.length; t++) {
            pts = ""+totalorderdisplay8[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart7();
        // approveddr has no comma, so split returns one part, totalproduct is 1 and the ring is a
        // single full slice.
        String[] totalorderdisplay9 = approveddr.split(",");
        totalproduct = totalorderdisplay9.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay9.length; t++) {
            pts = ""+totalorderdisplay9[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart8();
        // unapproveddr is also a single number, giving a one-slice ring.
        String[] totalorderdisplay10 = unapproveddr.split(",");
        totalproduct = totalorderdisplay10.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay10.length; t++) {
            pts = ""+totalorderdisplay10[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart9();
        // From here on, the pairs that join a count with Totaldr are used again.
        String[] totalorderdisplay11 = favapproveddrs.split(",");
        totalproduct = totalorderdisplay11.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay11.length; t++) {
            pts = ""+totalorderdisplay11[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart10();
        // Rxpad,Totaldr pair for chart11.
        String[] totalorderdisplay12 = rxdrs.split(",");
        totalproduct = totalorderdisplay12.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay12.length; t++) {
            pts = ""+totalorderdisplay12[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart11();
        // Plotdr,Totaldr pair for chart12.
        String[] totalorderdisplay13 = plotdrs.split(",");
        totalproduct = totalorderdisplay13.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay13.length; t++) {
            pts = ""+totalorderdisplay13[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart12();
        // phnos is the last pair, and chart13 follows to end the method.
        String[] totalorderdisplay14 = phnos.split(",");
        totalproduct = totalorderdisplay14.length;
        mParties = new String[totalproduct];
        stoteemon = new String[totalproduct];
        ptsarray= new Double[totalproduct];
        for (int t = 0; t < totalorderdisplay14.length; t++) {
            pts = ""+totalorderdisplay14[t];
            mParties[t] = "";
            stoteemon[t] = "";
            round = Double.parseDouble(""+pts);
            ptsarray[t] = round;
        }
        chart13();
    }
    }
    /**
     * Rounds down to the given number of decimal places. For 3.14159 with 2, floor(314.159) = 314,
     * then 314 / 100 = 3.14. Negative inputs move away from zero, so -3.14159 gives -3.15.
     */
    public static double roundMyData(double times, int number) {
        double tmp = Math.floor(times * (float) Math.pow(10, number));
        // Prints the scaled, floored value before it is divided back down.
        System.out.println("~~~~~~tmp~~~~~" + tmp);
        return tmp / (float) Math.pow(10, number);
    }
}
