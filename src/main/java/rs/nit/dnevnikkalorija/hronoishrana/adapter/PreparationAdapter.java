/*
 * Shows a list of Priprema entries as rows inflated from rec_priprema, each showing only the
 * entry's getIme() text. The adapter keeps the caller's list reference rather than its own copy,
 * and getItemCount reads the size at each call, so a caller that changes the list must notify the
 * adapter.
 */
package rs.nit.dnevnikkalorija.hronoishrana.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.model.Priprema;

public class PreparationAdapter extends RecyclerView.Adapter<PreparationAdapter.PreparationViewHolder> {

    /**
     * Stored from the constructor; inflation uses the parent's context instead.
     */
    private Context mContext;

    public List<Priprema> priprema;

    public PreparationAdapter(Context context, List<Priprema> priprema) {
        this.mContext = context;
        this.priprema = priprema;
    }

    @Override
    public int getItemCount() {
        return priprema.size();
    }

    @Override
    public PreparationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate (R.layout.rec_priprema, parent, false);
        return new PreparationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PreparationViewHolder holder, int position) {
        Priprema pripremaNamirnica = priprema.get(position);
        holder.nazivPriprema.setText(pripremaNamirnica.getIme());
    }

    /**
     * Finds the single TextView once per inflated row, so binding a row only sets its text.
     */
    public class PreparationViewHolder extends RecyclerView.ViewHolder {
        public TextView nazivPriprema;
        public PreparationViewHolder(View itemView){
            super(itemView);
            nazivPriprema = (TextView) itemView.findViewById(R.id.recnpriprema_txtime);
        }
    }
}
