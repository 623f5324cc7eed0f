package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class activity_tools_spl extends Activity implements MicrophoneInputListener {

    private static final String TAG = "LevelMeterActivity";
    MicrophoneInput micInput;
    private int mSampleRate;
    private int mAudioSource;

    BarLevelDrawable mBarLevel;
    TextView mdBTextView;
    TextView mdBFractionTextView;
    public TextView SplMax;
    private Button zerarbtn;
    private volatile boolean mDrawing;
    private volatile int mDrawingCollided;
    double mRmsSmoothed;
    private int addX = -1, addY;
    int[] xx = new int[50];
	int[] yy = new int[50];
    double leveldB;
    
    private XYMultipleSeriesDataset mDataset;
    private GraphicalView chart;
    private XYMultipleSeriesRenderer renderer;
    private XYSeries series;
    

    /**
     * Sends a tick every 500 ms. onDestroy interrupts the sleep, and the caught exception ends the
     * loop.
     */
    private Thread th = new Thread(){
        @Override
        public void run(){
            try {
                while (true) {
                    Thread.sleep(500);
                    handler.sendMessage(new Message());
                }
            } catch (Exception e) {}
        }
    };
   
    /**
     * Created while the activity is being built on the main thread, so updateUI runs on the UI
     * thread.
     */
    private Handler handler = new Handler(){
        @SuppressWarnings("deprecation")
		@Override
        public void handleMessage(Message msg){
            	updateUI();
        }
    };
    // Valor máximo de SPL registrado (reiniciado pelo botão zerar)
    public double maxLeveldB =0;

    // 50.0, 4.5 = um certo offset... a ser calibrado em função da escala do test tone
    double mOffsetdB = 50; // Offset for bar level.
    // The Google ASR input requirements state that audio input sensitivity
    // should be set such that 90 dB SPL at 1000 Hz yields RMS of 2500 for
    // 16-bit samples, i.e. 20 * log_10(2500 / mGain) = 90.
    double mGain = 2500.0 / Math.pow(10.0, 90.0 / 20.0); 
    double mDifferenceFromNominal = 0.0;
    double mAlpha = 0.9; 
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        micInput = new MicrophoneInput(this);
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled (true);
        ab.setTitle(R.string.JBLTools);
        setContentView(R.layout.spl);
        LinearLayout layout = (LinearLayout) findViewById (R.id.LinearGraph);
        layout.setBackgroundResource(R.drawable.background);
		// Estabelece a base dos dados
        series = new XYSeries("dB");
        
		// Cria o dataset
        mDataset = new XYMultipleSeriesDataset();
        mDataset.addSeries(series);
       
        renderer = buildRenderer(Color.BLACK, PointStyle.CIRCLE);
    	renderer.setXLabelsColor(Color.BLACK);
    	// addY is still 0 here, so this colors the labels of Y scale 0.
    	renderer.setYLabelsColor(addY, Color.BLACK);
    	
   	 // Titulo do eixo X, titulo do eixo Y,
   	 // intervalo do eixo X (mínimo, máximo), intervalo do eixo Y (mínimo, máximo),
   	 // cor dos eixos, cor dos rótulos
    	setChartSettings(renderer, "X", "Y", 0, 100,
    	0, 110, Color.WHITE, Color.RED);
    	chart = ChartFactory.getLineChartView(this, mDataset, renderer);

    	// Adiciona o gráfico para a View
    	layout.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inicia a Thread para atualização
        th.start();
        
        mBarLevel = (BarLevelDrawable) findViewById (R.id.bar_level_drawable_view);
        mdBTextView = (TextView) findViewById (R.id.dBTextView);
        mdBFractionTextView = (TextView) findViewById (R.id.dBFractionTextView);
        SplMax = (TextView) findViewById (R.id.SplMax);
        zerarbtn = (Button) findViewById (R.id.zerarbtn);
        final ToggleButton onOffButton = (ToggleButton) findViewById (R.id.on_off_toggle_button);

        // Must run before the setters below, which take the values it loads.
        readPreferences();
        micInput.setSampleRate(mSampleRate);
        micInput.setAudioSource(mAudioSource);
        micInput.start();
        // Start data acquisition here.

        View.OnClickListener tbListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Checked means stopped. Preferences are read again on stop so the next start uses
                // the current values.
                if (onOffButton.isChecked()) {
                	readPreferences();
                    micInput.stop();
                } else {
                    micInput.setSampleRate(mSampleRate);
                    micInput.setAudioSource(mAudioSource);
                    micInput.start();
                }
            }
        };
       
      
        onOffButton.setOnClickListener(tbListener);
        // listen to clicks
        
  	    View.OnClickListener oclzerarbtn = new View.OnClickListener() {
				           
           public void onClick(View view) {
               switch(view.getId()) {
               case R.id.zerarbtn:            	
         			maxLeveldB = 0;
         			SplMax.setText("0");
              break;
               default:
              break;
     
          }
           }
       };

      zerarbtn.setOnClickListener(oclzerarbtn);
        
        View.OnClickListener oclBtnOn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ToggleButton onOffButton = (ToggleButton) findViewById (R.id.on_off_toggle_button);
                onOffButton.setChecked(false);
                micInput.stop();
            }
        };
    }

    private void readPreferences() {
        SharedPreferences sPrefs = getSharedPreferences("LevelMeter", Context.MODE_PRIVATE);
        mSampleRate = sPrefs.getInt ("SampleRate", 8000);
        mAudioSource = sPrefs.getInt ("AudioSource", MediaRecorder.AudioSource.VOICE_RECOGNITION); // for SPL
    }
    
    @Override
    public void processAudioFrame(short[] audioFrame) {
        // Skip this frame completely if update pending.
        if (!mDrawing) {
            // Frames are dropped while one UI update is still pending. The flag is set here on the
            // audio thread and cleared only at the end of the posted Runnable on the UI thread, so
            // at most one update is ever queued.
            mDrawing = true;
            // Compute the root-mean-square (RMS) value of the audio frame.
            double rms = 0;
            for (int i = 0; i < audioFrame.length; ++i) {
                // Each short is promoted to int before squaring; the largest square, 32768 * 32768
                // = 1073741824, still fits in an int, and the sum is kept in a double.
                rms += audioFrame[i] * audioFrame[i];
            }
            // An empty frame gives 0 / 0, so rms becomes NaN, and that NaN then carries into
            // mRmsSmoothed.
            rms =  Math.sqrt (rms / audioFrame.length);
            // Exponential smoothing of the rms value.
            mRmsSmoothed = mRmsSmoothed * mAlpha + (1 - mAlpha)*rms;

            // Calculate actual decibel value for sample.
            final double rmsdB = 20.0 * Math.log10(mGain * mRmsSmoothed);
            // Update bar level and numbers in UI via main thread: this has to
            // be done in order to avoid violation of UI threading policies.
            mBarLevel.post(
                new Runnable () {
                    public void run() {
                        // The bar fraction is (offset + dB) / 120, so rmsdB 70 fills the bar and
                        // -50 empties it.
                        mBarLevel.setLevel((mOffsetdB + rmsdB) / 120);
                       
                        final DecimalFormat df = new DecimalFormat ("##"); // Number format without fractional part
 
                        // The shown level is rmsdB + 37; the maximum display and the chart in
                        // updateUI add the same 37, so change all three together.
                        mdBTextView.setText(df.format(rmsdB+37));    
                        leveldB = rmsdB;

                 		// leveldB is clamped at 0 before it is compared with the stored maximum, and
                 		// updateUI also reads it as the chart value; maxLeveldB holds raw rmsdB without
                 		// the +37.
                 		if (leveldB <0){
                			  leveldB=0.0;
                		   } 
                		// atualiza o valor máximo de SPL
                      	if(leveldB>maxLeveldB){
                    		SplMax.setText(df.format(rmsdB+37));
                    		maxLeveldB=leveldB;    
                      	}
 
                        // The digit is taken from the absolute value, so a negative level still
                        // shows a digit from 0 to 9; 37.96 gives 380 % 10 = 0.
                        int decimal1 = ((int) Math.round (Math.abs (rmsdB * 10))) % 10;
                        mdBFractionTextView.setText (Integer.toString (decimal1));
                        mDrawing = false;
                    }
                }
            );
        }
        else {
            ++mDrawingCollided;
            Log.v (TAG, "Level bar update collision, i.e. update took longer than 20ms. Collision count" + Double.toString (mDrawingCollided));
        }
    }

    @Override
     public void onBackPressed() {
        micInput.stop(); 
        // Leaving the screen resets the stored maximum to 0.
        maxLeveldB=0.0; 	
        SplMax.setText(String.format("%.0f", maxLeveldB));
        super.onBackPressed();
    }

	private void updateUI(){
		addX = 0;
        // Every tick, the newest point goes at x = 0 and older points move 5 to the right. At most
        // 50 old points are kept, so x reaches 250 while the axis shows only 0 to 100.
        addY = (int)leveldB + 37;
        // The series stays out of the dataset while it is rebuilt and is added back afterward.
        mDataset.removeSeries(series);
        int length = series.getItemCount();
        if (length > 50) { 
                    length = 50; 
        }
        for (int i = 0; i < length; i++) {
                    xx[i] = (int) series.getX(i) + 5;
                    yy[i] = (int) series.getY(i);
        }
        series.clear();
        series.add(addX, addY);
        for (int k = 0; k < length; k++) {
                    series.add(xx[k], yy[k]);
        }
        mDataset.addSeries(series);
        // É necessário invalidar (apagar o gráfico existente)
		chart.invalidate();

	}
	
	protected XYMultipleSeriesRenderer buildRenderer(int color, PointStyle style) {
	    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	    XYSeriesRenderer r = new XYSeriesRenderer();

	    r.setColor(color);
	    r.setPointStyle(style);
	    r.setLineWidth(3f);
	    
	    renderer.addSeriesRenderer(r);
	    return renderer;
	    
	    }
	  
	  protected void setChartSettings(XYMultipleSeriesRenderer renderer, String xTitle, String yTitle,
	      double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
	    renderer.setChartTitle("");
	    renderer.setXTitle(xTitle);
	    renderer.setYTitle(yTitle);
	    renderer.setXAxisMin(xMin);
	    renderer.setXAxisMax(xMax);
	    renderer.setYAxisMin(yMin);
	    renderer.setYAxisMax(yMax);
	    renderer.setAxesColor(axesColor);
	    renderer.setLabelsColor(labelsColor);
	    renderer.setShowGrid(true);
	    renderer.setGridColor(Color.RED);
	    renderer.setXLabels(1);
	    renderer.setYLabels(10);
	    renderer.setXTitle("");
	    renderer.setYTitle("");
	    renderer.setYLabelsAlign(Paint.Align.RIGHT);
	    renderer.setPointSize(2f);
	    
	    // CORES
	    renderer.setBackgroundColor(Color.BLACK); 
	    renderer.setMarginsColor(Color.argb(0, 243, 243, 243));
	    renderer.setMargins(new int[]{20, 30, 15, 20});

	  }
    
    @Override
    public void onDestroy() {
        th.interrupt();
        micInput.stop();
        super.onDestroy();
    }
    


    @Override
    public boolean onCreateOptionsMenu(Menu splmenu) {
    	getMenuInflater().inflate(R.menu.spll, splmenu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        default:
            return false;
        }
	}
	

}
