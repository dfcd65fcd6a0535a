/*
 * Shows the stored call and SMS log (DBlog rows) in a list that the user narrows by type, using
 * three checkboxes that act as one choice, and by a text match on name or number. onCreateView
 * inflates the layout once. Each time the page becomes visible, loaddata finds the widgets, wires
 * the checkbox, panel and search listeners, and after a short Handler delay loads every row newest
 * first and attaches Historyadapter. The historydata field is shared state: search replaces it, a
 * row's delete button shrinks it, and the adapter reads it by position, so each change is followed
 * by notifyDataSetChanged. logAsync shows a progress dialog that cannot be cancelled, then re-runs
 * the current filter through updateLogs on the UI thread.
 */
package Fragments;

import DBHandler.DBlog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.cybenia.call_rejection_new.MainActivity;
import ir.cybenia.call_rejection_new.R;

import java.util.List;

public class HistoryFragment extends Fragment {
ListView lst_history;
EditText et_search;
/**
 * Filter and search each have a collapsed header, an expanded header and an options area; a tap on
 * either header swaps the pair and opens or closes the options area.
 */
LinearLayout ll_filter,ll_filter_on,ll_more_filter,ll_search,ll_search_on,ll_more_search,ll_update_log;
CheckBox cb_all,cb_call,cb_sms;
View view;
/**
 * The rows now on screen, highest ID first. It is null until the first query succeeds. search
 * points it at a new list, while the row delete button and logAsync change the current list in
 * place.
 */
List<DBlog> historydata=null;
Historyadapter HAdapter;
/**
 * Created in logAsync.onPreExecute and dismissed in onPostExecute, so it is non-null only once an
 * update has started.
 */
private ProgressDialog pd;
boolean isClicked=false;
	/**
	 * Keeps the inflated root in view because loaddata and ssonActivityCreated look up every
	 * widget through it.
	 */
	@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the main layout of the fragment
        view = inflater.inflate(R.layout.fragment_history, container, false);
        return view;
    }
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
		 // The host calls this when the page's visibility changes, so every return to this page
		 // re-finds the widgets, re-attaches the listeners and reloads the rows.
		 if(isVisibleToUser){
			 
			 loaddata();
		 } 
	}

/**
 * All work sits in one try whose catch is empty, so any exception while wiring the widgets ends
 * the method quietly.
 */
public void loaddata(){
	try{
	
	
		// setUserVisibleHint can arrive before onCreateView has inflated the layout. In that case
		// the activity is restarted, and the outer catch ends the method if the lookups below then
		// fail.
		if(view==null){
			Intent restart=new Intent(getActivity(), MainActivity.class);
			startActivity(restart);
			getActivity().finish();
			}
			
			cb_call=(CheckBox) view.findViewById(R.id.checkbox_call);
			cb_sms=(CheckBox) view.findViewById(R.id.checkbox_sms);
			
			cb_all=(CheckBox) view.findViewById(R.id.checkbox_all);
			// The three checkboxes behave like radio buttons. Each click unchecks the other two
			// and forces itself checked, so a second click cannot leave none checked. It then
			// re-runs search with its filter code: 1 all, 2 calls, 3 SMS.
			cb_all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cb_call.setChecked(false);
					cb_sms.setChecked(false);
					cb_all.setChecked(true);
					search(1);
					
				}
			});
			cb_call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cb_all.setChecked(false);
					cb_sms.setChecked(false);
					cb_call.setChecked(true);
					search(2);
					
				}
			});
			cb_sms.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cb_call.setChecked(false);
					cb_all.setChecked(false);
					cb_sms.setChecked(true);
					search(3);
					
				}
			});
			ll_filter=(LinearLayout) view.findViewById(R.id.linearLayout_filter);
			ll_filter_on=(LinearLayout) view.findViewById(R.id.linearLayout_filter_on);
			ll_more_filter=(LinearLayout) view.findViewById(R.id.LinearLayout_more_filtering);
			// Tapping the collapsed filter header shows its expanded variant and toggles the
			// options panel. An open panel slides out and is set GONE only when the 300 ms timer
			// ends, so the animation plays first. A closed panel is made VISIBLE before the
			// slide-in starts, so the animation has something to draw.
			ll_filter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						ll_filter.setVisibility(View.GONE);
						ll_filter_on.setVisibility(View.VISIBLE);
					}catch(Exception es){
						// If the headers cannot be swapped, the panel is left as it is.
						return;
					}
					
					try{
						if(ll_more_filter.getVisibility()==View.VISIBLE){
							Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
							ll_more_filter.startAnimation(slideOutLeft);
							// The timer only adds a 300 ms delay, and its 100 ms ticks do nothing.
							// Its callbacks arrive on the UI thread that created it, so changing
							// visibility in onFinish is allowed.
							new CountDownTimer(300, 100) {

			    		         public void onTick(long millisUntilFinished) {  }

			    		         public void onFinish() {
			    		        	 ll_more_filter.setVisibility(View.GONE);
			    		         } 
			                	 }.start();
						}else{
							ll_more_filter.setVisibility(View.VISIBLE);
							Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
							ll_more_filter.startAnimation(slideInLeft);	
						}
						
					}catch(Exception esr){
						
					}
					
				}
			});
			// Mirror of the header handler above. It restores the collapsed header and toggles the
			// same options panel, so a tap on either header opens or closes it.
			ll_filter_on.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try{
						ll_filter.setVisibility(View.VISIBLE);
						ll_filter_on.setVisibility(View.GONE);
					}catch(Exception est){
						return;
					}
					try{
						if(ll_more_filter.getVisibility()==View.VISIBLE){
							Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
							ll_more_filter.startAnimation(slideOutLeft);
							 new CountDownTimer(300, 100) {

			    		         public void onTick(long millisUntilFinished) {  }

			    		         public void onFinish() {
			    		        	 ll_more_filter.setVisibility(View.GONE);
			    		         } 
			                	 }.start();	
						}else{
							ll_more_filter.setVisibility(View.VISIBLE);
							Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
							ll_more_filter.startAnimation(slideInLeft);	
						}
						
					}catch(Exception est){
						
					}
					
				}
			});
			
			ll_search=(LinearLayout) view.findViewById(R.id.linearLayout_search);
			ll_search_on=(LinearLayout) view.findViewById(R.id.linearLayout_search_on);
			ll_more_search=(LinearLayout) view.findViewById(R.id.LinearLayout_more_search);
			// Same swap-and-slide toggle as the filter headers, applied to the search header pair
			// and the search options area.
			ll_search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try{
						ll_search.setVisibility(View.GONE);
						ll_search_on.setVisibility(View.VISIBLE);
					}catch(Exception ess){
						return;
					}
					try{
						if(ll_more_search.getVisibility()==View.VISIBLE){
							Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
							ll_more_search.startAnimation(slideOutLeft);
							new CountDownTimer(300, 100) {
				    		         public void onTick(long millisUntilFinished) {  }
				    		         public void onFinish() {
				    		        	 ll_more_search.setVisibility(View.GONE);
				    		         } 
			                	 }.start();
						}else{
							ll_more_search.setVisibility(View.VISIBLE);
							Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
							ll_more_search.startAnimation(slideInLeft);	
						}
						
					}catch(Exception ess){
						
					}
					
				}
			});
			ll_search_on.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try{
						// Closing the search panel also tells the window to keep the soft keyboard
						// hidden.
						getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						
						ll_search_on.setVisibility(View.GONE);
						ll_search.setVisibility(View.VISIBLE);
					}catch(Exception ess){
						return;
					}
					try{
						if(ll_more_search.getVisibility()==View.VISIBLE){
							Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
							ll_more_search.startAnimation(slideOutLeft);
							 new CountDownTimer(300, 100) {
			    		         public void onTick(long millisUntilFinished) {  }
			    		         public void onFinish() {
			    		        	 ll_more_search.setVisibility(View.GONE);
			    		         } 
			                	 }.start();
						}else{
							
							ll_more_search.setVisibility(View.VISIBLE);
							Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
							ll_more_search.startAnimation(slideInLeft);	
						}
						
					}catch(Exception ess){
						
					}
					
					
				}
			});
			
			lst_history=(ListView) view.findViewById(R.id.listhistory);
			lst_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Tapping a log row does nothing except keep the soft keyboard hidden.
					getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					}
			});
			
			ll_update_log=(LinearLayout) view.findViewById(R.id.linearLayout_update_log);
			et_search=(EditText) view.findViewById(R.id.edittext_search);
			
			final Handler handler = new Handler();
			
			// The Handler is created on the UI thread, so this runnable runs there after a 1 ms
			// delay, outside the current setUserVisibleHint call. The database query below
			// therefore runs on the UI thread.
			handler.postDelayed(new Runnable() {
				  @Override
				  public void run() {
					  try{
					
					  // Loads every row, highest ID first. If the query throws, the runnable
					  // returns, so no adapter is set and no text watcher is added.
					  historydata= DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG ORDER BY ID DESC");

					}catch(Exception ew){
						return;
					}
					 
			      if (historydata != null && historydata.size() <= 0) {
			      }
					// A new adapter is made on every visit. It reads historydata through the
					// field, so it always shows whatever list the field points to at that moment.
					HAdapter=new Historyadapter(getActivity());
					lst_history.setAdapter(HAdapter);
					ll_update_log.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					
				et_search.addTextChangedListener(new TextWatcher() {
				
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit re-runs the query for the checked box, trying all before calls. If no
				// box is checked, the SMS filter (3) is used.
				if (cb_all.isChecked()) {
					search(1);
				} else if(cb_call.isChecked()){
					search(2);
				}else{
					search(3);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs the query once more when the box is empty or holds only spaces, which
				// search treats as no text filter.
				if(et_search.getText().toString().trim().equals("")){
					if (cb_all.isChecked()) {
						search(1);
					} else if(cb_call.isChecked()){
						search(2);
					}else{
						search(3);
					}
				}
			}
			});
				  }
				}, 1);
	}catch(Exception eg){}
			
	}
/**
 * Repeats loaddata's widget lookup and listener wiring, with a 500 ms delay. Unlike loaddata, it
 * hooks the update-log button to logAsync and sets no item click listener on the list. It calls
 * super.onActivityCreated but does not override it, so the framework does not call it under this
 * name.
 */
public void ssonActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(view==null){
		Intent restart=new Intent(getActivity(), MainActivity.class);
		startActivity(restart);
		getActivity().finish();
		}
		cb_call=(CheckBox) view.findViewById(R.id.checkbox_call);
		cb_sms=(CheckBox) view.findViewById(R.id.checkbox_sms);
		
		cb_all=(CheckBox) view.findViewById(R.id.checkbox_all);
		cb_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb_call.setChecked(false);
				cb_sms.setChecked(false);
				cb_all.setChecked(true);
				search(1);
				
			}
		});
		cb_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb_all.setChecked(false);
				cb_sms.setChecked(false);
				cb_call.setChecked(true);
				search(2);
				
			}
		});
		cb_sms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb_call.setChecked(false);
				cb_all.setChecked(false);
				cb_sms.setChecked(true);
				search(3);
				
			}
		});
		
		ll_filter=(LinearLayout) view.findViewById(R.id.linearLayout_filter);
		ll_filter_on=(LinearLayout) view.findViewById(R.id.linearLayout_filter_on);
		ll_more_filter=(LinearLayout) view.findViewById(R.id.LinearLayout_more_filtering);
		ll_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					ll_filter.setVisibility(View.GONE);
					ll_filter_on.setVisibility(View.VISIBLE);
				}catch(Exception es){
					return;
				}
				
				try{
					if(ll_more_filter.getVisibility()==View.VISIBLE){
						Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
						ll_more_filter.startAnimation(slideOutLeft);
						new CountDownTimer(300, 100) {

		    		         public void onTick(long millisUntilFinished) {  }

		    		         public void onFinish() {
		    		        	 ll_more_filter.setVisibility(View.GONE);
		    		         } 
		                	 }.start();
					}else{
						ll_more_filter.setVisibility(View.VISIBLE);
						Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
						ll_more_filter.startAnimation(slideInLeft);	
					}
					
				}catch(Exception esr){
					
				}
				
			}
		});
		ll_filter_on.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try{
					ll_filter.setVisibility(View.VISIBLE);
					ll_filter_on.setVisibility(View.GONE);
				}catch(Exception est){
					return;
				}
				try{
					if(ll_more_filter.getVisibility()==View.VISIBLE){
						Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
						ll_more_filter.startAnimation(slideOutLeft);
						 new CountDownTimer(300, 100) {

		    		         public void onTick(long millisUntilFinished) {  }

		    		         public void onFinish() {
		    		        	 ll_more_filter.setVisibility(View.GONE);
		    		         } 
		                	 }.start();	
					}else{
						ll_more_filter.setVisibility(View.VISIBLE);
						Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
						ll_more_filter.startAnimation(slideInLeft);	
					}
					
				}catch(Exception est){
					
				}
				
			}
		});
		
		ll_search=(LinearLayout) view.findViewById(R.id.linearLayout_search);
		ll_search_on=(LinearLayout) view.findViewById(R.id.linearLayout_search_on);
		ll_more_search=(LinearLayout) view.findViewById(R.id.LinearLayout_more_search);
		ll_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try{
					ll_search.setVisibility(View.GONE);
					ll_search_on.setVisibility(View.VISIBLE);
				}catch(Exception ess){
					return;
				}
				try{
					if(ll_more_search.getVisibility()==View.VISIBLE){
						Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
						ll_more_search.startAnimation(slideOutLeft);
						new CountDownTimer(300, 100) {
			    		         public void onTick(long millisUntilFinished) {  }
			    		         public void onFinish() {
			    		        	 ll_more_search.setVisibility(View.GONE);
			    		         } 
		                	 }.start();
					}else{
						ll_more_search.setVisibility(View.VISIBLE);
						Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
						ll_more_search.startAnimation(slideInLeft);	
					}
					
				}catch(Exception ess){
					
				}
				
			}
		});
		ll_search_on.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try{
					ll_search_on.setVisibility(View.GONE);
					ll_search.setVisibility(View.VISIBLE);
				}catch(Exception ess){
					return;
				}
				try{
					if(ll_more_search.getVisibility()==View.VISIBLE){
						Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
						ll_more_search.startAnimation(slideOutLeft);
						 new CountDownTimer(300, 100) {
		    		         public void onTick(long millisUntilFinished) {  }
		    		         public void onFinish() {
		    		        	 ll_more_search.setVisibility(View.GONE);
		    		         } 
		                	 }.start();
					}else{
						ll_more_search.setVisibility(View.VISIBLE);
						Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
						ll_more_search.startAnimation(slideInLeft);	
					}
					
				}catch(Exception ess){
					
				}
			}
		});
		
		lst_history=(ListView) view.findViewById(R.id.listhistory);
		
		
		ll_update_log=(LinearLayout) view.findViewById(R.id.linearLayout_update_log);
		et_search=(EditText) view.findViewById(R.id.edittext_search);
		
		final Handler handler = new Handler();
		// Delayed 500 ms on the UI thread. The query, adapter setup and text watcher follow the
		// same steps and failure exit as in loaddata.
		handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
				  try{
					  historydata= DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG ORDER BY ID DESC");
					}catch(Exception ew){
						return;
					}
				if (historydata != null && historydata.size() <= 0) {
			     }
				
				HAdapter=new Historyadapter(getActivity());
				lst_history.setAdapter(HAdapter);
				
				ll_update_log.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts a refresh: logAsync shows the dialog, does no background work,
						// then reloads with the current filter and dismisses the dialog.
						new logAsync().execute();	
					}
				});
				
			et_search.addTextChangedListener(new TextWatcher() {
			
        	@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	if (cb_all.isChecked()) {
        		search(1);
			} else if(cb_call.isChecked()){
				search(2);
			}else{
				search(3);
			}
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        	if(et_search.getText().toString().trim().equals("")){
        		if (cb_all.isChecked()) {
        			search(1);
        		} else if(cb_call.isChecked()){
        			search(2);
        		}else{
        			search(3);
        		}
        	}
          }
});
			  }
			}, 500);
		
	}
	/*********** Adapter class extends BaseAdapter ************/
	class Historyadapter extends BaseAdapter {

		private  Context main_context;
			 /**
			  * Keeps the context only to get a LayoutInflater for new rows. The rows themselves
			  * come from the fragment's historydata field.
			  */
			 public Historyadapter(Context context) {
				 this.main_context=context;
						
				}
			
				/**
				 * The size of the shared list at the moment of the call. Any change to historydata
				 * must be followed by notifyDataSetChanged so the ListView asks again.
				 */
				public int getCount() {
				return historydata.size();
					
				}

				public Object getItem(int position) {
					return historydata.get(position);
				}

				/**
				 * The position serves as the ID, so IDs change after a delete or a new search.
				 */
				public long getItemId(int position) {
					return position;
				}
				/**
				 * Reuses convertView when one is given and inflates single_row_log only for new
				 * rows. Because views are reused, every icon, text and visibility is set again on
				 * each call.
				 */
				public View getView(final int position, View convertView, ViewGroup parent) {
					View vi=convertView;
		    		
					if(convertView==null){
						LayoutInflater inflater = (LayoutInflater) main_context.getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
						vi = inflater.inflate(R.layout.single_row_log, parent, false);
					}
					
					ImageView iv_phone=(ImageView) vi.findViewById(R.id.imageView_phone);
					ImageView iv_sms=(ImageView) vi.findViewById(R.id.imageView_sms);
					ImageView iv_del=(ImageView) vi.findViewById(R.id.imageView_del);
					// The listener keeps the position the row had when it was bound. It loads the
					// DBlog by that entry's ID, deletes it from the database, removes the entry
					// from the list and redraws. Later entries move up one place, and the redraw
					// rebinds them with new listeners.
					iv_del.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DBlog delitem= DBlog.findById(DBlog.class, historydata.get(position).getId());
							delitem.delete();
							
							historydata.remove(position);
							HAdapter.notifyDataSetChanged();
						}
					});
					String messageType="";
					// Any type other than "call" gets the SMS icon and the second label.
					if(historydata.get(position).type.equals("call")){
						iv_phone.setVisibility(View.VISIBLE);
						iv_sms.setVisibility(View.GONE);
						messageType="پیامک ارسالی";
					}else{
						iv_phone.setVisibility(View.GONE);
						iv_sms.setVisibility(View.VISIBLE);
						messageType="پیامک دریافتی";
					}
					TextView tv_name=(TextView) vi.findViewById(R.id.textview_name);
					TextView tv_number=(TextView) vi.findViewById(R.id.textview_number);
					TextView tv_date=(TextView) vi.findViewById(R.id.textview_date);
					TextView tv_message=(TextView) vi.findViewById(R.id.textview_message);
					TextView tv_log = (TextView) vi.findViewById(R.id.log_counter);
					
					tv_name.setText(historydata.get(position).Name);
					tv_number.setText(historydata.get(position).numbers);
					// The row counter starts at 1 and has at least two digits: position 0 shows
					// 01, position 8 shows 09, position 9 shows 10.
					if ((position + 1) < 10) {
				          tv_log.setText ("0" + (position + 1));
				          
				      } else {
				          tv_log.setText ("" + (position + 1));
				      }
					
					tv_date.setText(historydata.get(position).date);
					// An empty or blank message hides the message view. The text is still set
					// below, so a reused row keeps no old text.
					if(historydata.get(position).message.trim().equals("")){
						tv_message.setVisibility(View.GONE);	
					}else{
						tv_message.setVisibility(View.VISIBLE);
					}
					
					tv_message.setText(messageType+": "+historydata.get(position).message);
				return vi;
				}
			}

	// 1 = all logs, 2 = calls only, otherwise sms only; the search text is bound as a query argument
	private void search(int filter) {
		
		try{
			if (filter == 1) {
				// Blank text after trim means no name or number filter. Otherwise the untrimmed
				// text is wrapped in % signs, so it matches anywhere in Name or numbers; for
				// example, 12 matches the number 0912345.
				if (et_search.getText().toString().trim().equals("")) {
					historydata = DBlog.findWithQuery(DBlog.class,
							"Select * from D_BLOG ORDER BY ID DESC");
				} else {
					historydata = DBlog.findWithQuery(
							DBlog.class,
							"Select * from D_BLOG where Name LIKE ? OR numbers LIKE ? ORDER BY ID DESC",
							"%" + et_search.getText().toString() + "%",
							"%" + et_search.getText().toString() + "%");
				}
			} else if (filter == 2) {
				// Filter 2 adds type=call to the same optional text match.
				if (et_search.getText().toString().trim().equals("")) {
					historydata = DBlog.findWithQuery(DBlog.class,
							"Select * from D_BLOG where type=? ORDER BY ID DESC", "call");
				} else {
					historydata = DBlog.findWithQuery(
							DBlog.class,
							"Select * from D_BLOG where (Name LIKE ? OR numbers LIKE ?) and type=? ORDER BY ID DESC",
							"%" + et_search.getText().toString() + "%",
							"%" + et_search.getText().toString() + "%", "call");
				}

			} else {
				// Any filter code other than 1 or 2 ends up here and limits the rows to type=sms.
				if (et_search.getText().toString().trim().equals("")) {
					historydata = DBlog.findWithQuery(DBlog.class,
							"Select * from D_BLOG where type=? ORDER BY ID DESC", "sms");
				} else {
					historydata = DBlog.findWithQuery(
							DBlog.class,
							"Select * from D_BLOG where (Name LIKE ? OR numbers LIKE ?) and type=? ORDER BY ID DESC",
							"%" + et_search.getText().toString() + "%",
							"%" + et_search.getText().toString() + "%", "sms");
				}
			}
		}catch(Exception ess){
			// If the query throws, historydata keeps its previous list and the adapter is not
			// notified.
			return;
		}
		// historydata now points at a new list. Notifying is still enough because the adapter
		// reads the field, not a copy it holds.
		HAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Re-runs whichever filter is checked, with the same checkbox order as the text watcher.
	 * search catches its own query errors, so this catch covers the checkbox reads.
	 */
	public void updateLogs(){
		
		try{
			if (cb_all.isChecked()) {
				search(1);
			} else if(cb_call.isChecked()){
				search(2);
			}else{
				search(3);
			}
		}catch(Exception exs){
			return;
		}
		if (historydata != null && historydata.size() <= 0) {
	     }
		isClicked=false;
	}
    /**
     * Wraps a reload in a progress dialog. AsyncTask calls onPreExecute, then doInBackground
     * (which does no work and returns an empty string), then onPostExecute, so pd is set before it
     * is dismissed.
     */
    public class logAsync extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// The list is emptied before the new query replaces it. Both read or redraw views, so
			// they run here on the UI thread.
			historydata.clear();
			updateLogs();
			// The dialog is dismissed only after the reload, so it stays up for the whole refresh.
			pd.dismiss();
			// search has already notified the adapter if its query succeeded. If it failed,
			// historydata is still the list emptied above, and this call redraws the empty list.
			HAdapter.notifyDataSetChanged();
		}
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(getActivity());
    		 pd.setTitle("بروزرسانی تاریخچه تماس");
             pd.setMessage("شکیبا باشید ...");
             // Not cancelable, so the user cannot close the dialog before onPostExecute dismisses
             // it.
             pd.setCancelable(false);
             pd.setIndeterminate(true);
             pd.show();
			}
	}
}
