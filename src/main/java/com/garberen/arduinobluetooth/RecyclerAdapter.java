/*
 * Feeds a RecyclerView with a device list split under up to two headers. getItemCount,
 * getItemViewType and onBindViewHolder must agree on one row layout. When totalPaired is nonzero,
 * position 0 is the first header, the next totalPaired rows show the leading entries of data, then
 * comes the second header, then the rest. When totalPaired is zero, only the second header comes
 * before the items. Each item row reports a tap, with the address it shows, to the ClickListener
 * given through setClickListener.
 */
package com.garberen.arduinobluetooth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private LayoutInflater inflater;
    /**
     * Rows read this list by position, and paired devices are expected in its first totalPaired
     * entries.
     */
    List<Items> data= Collections.emptyList();
    private static final int TYPE_HEADER1 = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_HEADER2 = 1;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 2;     // IF not Header then its a Cell
    private ClickListener clickListener;
    private Context context;
    /**
     * Number of leading data entries grouped under the first header. Zero drops that header, which
     * moves every item up by one row.
     */
    private int totalPaired;
    private int header1Rows = 1,nnn = 1;
    private boolean header2Set = false;

    public interface ClickListener{
        /**
         * ip is the text currently shown in the row's d_ip view.
         */
        void itemClicked(View v, String ip);
    }

    /**
     * totalPaired is fixed here and should not exceed data.size(). If it does, the second header's
     * position falls at or past getItemCount and that header is never shown.
     */
    public RecyclerAdapter(Context context, List<Items> data, int totalPaired) {
        inflater = LayoutInflater.from(context);
        this.data=data;
        this.context =context;
        this.totalPaired = totalPaired;
        Log.d("totalPaired : ",String.valueOf(totalPaired));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        nnn = 1;
            // viewType is the value getItemViewType returned for the position being created.
            if (viewType == TYPE_HEADER1) {
                v = inflater.inflate(R.layout.header, parent, false);
                holder = new VHHeader1(v);
                nnn--;
            } else if(viewType == TYPE_HEADER2) {
                v = inflater.inflate(R.layout.header2, parent, false);
                holder = new VHHeader1(v);
                nnn--;
            } else if (viewType == TYPE_ITEM) {
                v = inflater.inflate(R.layout.device_item, parent, false);
                holder = new VHItem(v);
            }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header holders are left as inflated, so their text comes from the layout alone.
            if (holder instanceof VHHeader1) {
            } else if (holder instanceof VHItem) {

                Items current;
                // items after the second header are shifted by both headers
                if (position > totalPaired && totalPaired != 0) {
                    Log.d("onBind position",String.valueOf(position)+" nnn: 2");
                    // With totalPaired 2, the second header is at position 3. Position 4 reads
                    // data[2], while position 1 reads data[0].
                    current = data.get(position - 2);
                } else {
                    Log.d("onBind position",String.valueOf(position)+" nnn: 1");
                    current = data.get(position - 1);
                }
                VHItem VHitem = (VHItem) holder;
                VHitem.d_name.setText(current.deviceName);
                VHitem.d_ip.setText(current.deviceIp);
                VHitem.textn.setText(current.counterNum);
            }
        }

    /*
    * This Method Returns the type of View we are working on
    * */
    @Override
    public int getItemViewType(int position) {
        int type;
            // A zero totalPaired means there is no paired group, so row 0 is the second header and
            // every later row is an item.
            if ((position == 0 && totalPaired == 0)) {
                type = TYPE_HEADER2;
            } else if (position == 0 && totalPaired != 0) {
                type = TYPE_HEADER1;
            } else if (position == (totalPaired + header1Rows) && totalPaired != 0) {
                // header1Rows is 1, so the second header sits right after the last paired row. For
                // example, totalPaired 3 puts it at position 4.
                type = TYPE_HEADER2;
            } else {
                type = TYPE_ITEM;
            }
            return type;
    }
    @Override
    public int getItemCount() {
            // One row per entry plus the headers. For example, 5 entries with 2 paired give 7
            // rows, and 5 entries with 0 paired give 6.
            if (totalPaired != 0) {
                return data.size() + 2;//its 2 because of 2 header
            } else {
                return data.size() + 1;
            }
    }
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView d_name,d_ip,textn;
            LinearLayout item;
        public VHItem(View itemView) {
            super(itemView);
            d_name = (TextView) itemView.findViewById(R.id.d_name);
            d_ip = (TextView) itemView.findViewById(R.id.d_ip);
            textn = (TextView) itemView.findViewById(R.id.textn);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            item.setOnClickListener(this);
        }

        /**
         * The address is read from the bound TextView at tap time, so it follows the row's current
         * binding.
         */
        @Override
        public void onClick(View v) {
            // Taps are dropped until setClickListener has supplied a listener.
            if(clickListener!=null){
                clickListener.itemClicked(v,d_ip.getText().toString());
            }
        }
    }
    class VHHeader1 extends RecyclerView.ViewHolder{
        TextView heading;
        public VHHeader1(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.heading1);
        }
    }
    class VHHeader2 extends RecyclerView.ViewHolder{
        TextView heading;
        public VHHeader2(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.heading2);
        }
    }
    /**
     * onClick reads this field on every tap, so rows already on screen use a newly set listener on
     * their next tap.
     */
    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }



}
