/*
 * Binds Recepti entries to cards inflated from rec_pocetna_card_top, setting author, date, name
 * and category text and loading an image through Glide, and opens PrikaziRecept with the recipe's
 * fid when a card is tapped. It holds the caller's list by reference, so whoever changes that list
 * must notify this adapter. Except for the layout, it binds rows the same way as
 * RecipeHorizontalAdapter.
 */
package rs.nit.dnevnikkalorija.hronoishrana.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class RecipeTopAdapter extends RecyclerView.Adapter<RecipeTopAdapter.RecipeTopViewHolder> {

    /**
     * Serves as Glide's context and as the context that starts PrikaziRecept.
     */
    private Context mContext;

    public List<Recepti> recepti;

    public RecipeTopAdapter(Context context, List<Recepti> recepti) {
        this.mContext = context;
        this.recepti = recepti;
    }

    @Override
    public int getItemCount() {
        return recepti.size();
    }

    @Override
    public RecipeTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate (R.layout.rec_pocetna_card_top, parent, false);
        return new RecipeTopViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecipeTopViewHolder holder, int position) {
        Recepti recept = recepti.get(position);
        holder.autor.setText(recept.getAutor());
        holder.datum.setText(recept.getDatum());

        holder.naziv.setText(recept.getNaziv());
        holder.kategorija.setText(recept.getKategorija());

        // A recipe whose image value equals "nema slike" gets the bundled nemaslike drawable;
        // every other value is loaded by Glide from the recipe itself.
        String slika = recepti.get(position).getSlika().toString();

        if(slika.equals("nema slike")) {
            Glide
                    .with(mContext)
                    .load(R.drawable.nemaslike)
                    .into(holder.imgSlika);
        }
        else {
             Glide
                    .with(mContext)
                    .load(recept.getSlika())
                    .into(holder.imgSlika);
        }

        // On a tap, the fid of the entry at the bound position is sent as the "fid" extra to
        // PrikaziRecept.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String fid = recepti.get(position).getFid().toString();
                Intent intent = new Intent(mContext, PrikaziRecept.class);
                intent.putExtra("fid", fid);
                mContext.startActivity(intent);
            }
        });
    }

    public class RecipeTopViewHolder extends RecyclerView.ViewHolder {
        public TextView autor;
        public TextView datum;
        public TextView naziv;

        public TextView kategorija;

        public TextView vreme;

        public ImageView imgSlika;
        public RecipeTopViewHolder(View itemView){
            super(itemView);
            autor = (TextView) itemView.findViewById(R.id.pocetnatop_txtautor);
            datum = (TextView) itemView.findViewById(R.id.pocetnatop_txtdatum);
            naziv = (TextView) itemView.findViewById(R.id.pocetnatop_naziv);
            kategorija = (TextView) itemView.findViewById(R.id.pocetnatop_txtkategorija);
            vreme = (TextView) itemView.findViewById(R.id.pocetnatop_txtvreme);
            imgSlika = (ImageView) itemView.findViewById(R.id.pocetnatop_img);
        }
    }
}
