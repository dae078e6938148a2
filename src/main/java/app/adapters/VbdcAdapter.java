package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserDetails;

import com.galsavio.mosquitocontrol.R;

import java.util.ArrayList;

// Lists the VBDC tickets
public class VbdcAdapter extends RecyclerView.Adapter<VbdcAdapter.ViewHolder> {

    public final ArrayList<UserDetails> tickets;

    public VbdcAdapter(ArrayList<UserDetails> tickets) {
        this.tickets = tickets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vbdc, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserDetails ticket = tickets.get(position);
        holder.TvName.setText(ticket.name);
        holder.TvMobile.setText(ticket.mobile);
        holder.TvUserName.setText(ticket.username);
        holder.TvDistName.setText(ticket.districtName);
        holder.TvMandal.setText(ticket.mandalName);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView TvName, TvMobile, TvUserName, TvDistName, TvMandal;

        public ViewHolder(View view) {
            super(view);
            TvName = view.findViewById(R.id.TvName);
            TvMobile = view.findViewById(R.id.TvMobile);
            TvUserName = view.findViewById(R.id.TvUserName);
            TvDistName = view.findViewById(R.id.TvDistName);
            TvMandal = view.findViewById(R.id.TvMandal);
        }
    }
}
