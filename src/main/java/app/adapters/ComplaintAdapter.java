package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Complaint;

import com.galsavio.mosquitocontrol.MainActivity;
import com.galsavio.mosquitocontrol.R;
import com.galsavio.mosquitocontrol.UpdateActivity;

import java.util.ArrayList;

// Lists the complaints; a tapped row opens UpdateActivity with that complaint
public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHolder> {

    public final ArrayList<Complaint> complaints;
    public final MainActivity activity;
    public final String statusFilter;

    public ComplaintAdapter(ArrayList<Complaint> complaints, MainActivity activity, String statusFilter) {
        this.complaints = complaints;
        this.activity = activity;
        this.statusFilter = statusFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_complaint, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Complaint complaint = complaints.get(position);
        holder.TvComplaintID.setText(complaint.complaint_id);
        holder.TvComplaintDate.setText(complaint.complaint_date);
        holder.TvCat.setText(complaint.category);
        holder.TvMandal.setText(complaint.mandal_name);
        holder.TvLandmark.setText(complaint.landmark);
        holder.TvStatus.setText(complaint.status);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                activity.startActivity(new Intent(activity, UpdateActivity.class).putExtra("data", complaint));
            }
        });
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView TvComplaintID, TvComplaintDate, TvCat, TvMandal, TvLandmark, TvStatus;

        public ViewHolder(View view) {
            super(view);
            TvComplaintID = view.findViewById(R.id.TvComplaintID);
            TvComplaintDate = view.findViewById(R.id.TvComplaintDate);
            TvCat = view.findViewById(R.id.TvCat);
            TvMandal = view.findViewById(R.id.TvMandal);
            TvLandmark = view.findViewById(R.id.TvLandmark);
            TvStatus = view.findViewById(R.id.TvStatus);
        }
    }
}
