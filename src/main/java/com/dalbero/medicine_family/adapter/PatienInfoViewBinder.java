/*
 * Binds a PatientInfoBean list item to a card whose content comes from a separate asynchronous
 * patient-info request keyed by the item's patient info id. Each bind first clears the
 * description, hides every optional section and stores the id on the holder, then requests the
 * details. The callback checks the stored id before writing anything. Tongue photos, a single
 * diagnosis image and a grid of result images are each shown only when the response has them.
 * Tapping any of them opens ImgFullscreenActivity with its URL or with the whole list.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ImgFullscreenActivity;
import com.dalbero.medicine_family.bean.PatientInfoBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;

public class PatienInfoViewBinder extends ItemViewBinder<PatientInfoBean, PatienInfoViewBinder.PatientInfoBeanHolder> {

    @NonNull
    @Override
    public PatientInfoBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_patient_info, parent, false);
        return new PatientInfoBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PatientInfoBeanHolder holder, @NonNull PatientInfoBean item) {

        getPatientInfo(holder, item.getPatient_info_id());
    }

    private void getPatientInfo(PatientInfoBeanHolder holder, int id) {
        // Stored first, so a response for an item this holder no longer shows can be recognised
        // and ignored.
        holder.boundId = id;
        // Reset before the request, so a recycled holder does not keep the previous patient's text
        // and images while waiting or when the new patient has none.
        holder.patient_info_des.setText(null);
        holder.patient_info_title.setVisibility(View.GONE);
        holder.patient_info_ll.setVisibility(View.GONE);
        holder.patient_info_furred_tongue_img.setVisibility(View.GONE);
        holder.patient_info_tongue_base_img.setVisibility(View.GONE);
        holder.patient_info_diagnose_title.setVisibility(View.GONE);
        holder.patient_info_diagnose_img.setVisibility(View.GONE);
        holder.recyclerView.setVisibility(View.GONE);
        MarkLoader.getInstance().getPatientInfo(new ProgressSubscriber<PatientInfoBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(PatientInfoBean patientInfoBean) {
                // Late results for a different id are dropped, so they cannot overwrite the newer
                // item.
                if (holder == null || holder.boundId != id) {
                    return;
                }

                holder.patient_info_des.setText(patientInfoBean.getDescription());

                // Either tongue photo alone reveals the shared title and row; each photo view
                // becomes visible only if its own URL is non-empty.
                if (!TextUtils.isEmpty(patientInfoBean.getFurred_tongue_img_url())) {
                    holder.patient_info_title.setVisibility(View.VISIBLE);
                    holder.patient_info_ll.setVisibility(View.VISIBLE);
                    holder.patient_info_furred_tongue_img.setVisibility(View.VISIBLE);
                    holder.patient_info_furred_tongue_img.setImageURI(patientInfoBean.getFurred_tongue_img_url());
                    holder.patient_info_furred_tongue_img.setOnClickListener(v -> {
                        ImgFullscreenActivity.startActivity(holder.itemView.getContext(), patientInfoBean.getFurred_tongue_img_url());
                    });
                }

                if (!TextUtils.isEmpty(patientInfoBean.getTongue_base_img_url())) {
                    holder.patient_info_title.setVisibility(View.VISIBLE);
                    holder.patient_info_ll.setVisibility(View.VISIBLE);
                    holder.patient_info_tongue_base_img.setVisibility(View.VISIBLE);
                    holder.patient_info_tongue_base_img.setImageURI(patientInfoBean.getTongue_base_img_url());
                    holder.patient_info_tongue_base_img.setOnClickListener(v -> {
                        ImgFullscreenActivity.startActivity(holder.itemView.getContext(), patientInfoBean.getTongue_base_img_url());
                    });
                }
                // A single diagnosis image goes into the image view, with the grid kept hidden.
                if (!TextUtils.isEmpty(patientInfoBean.getDiagnose_img_url())) {
                    holder.patient_info_diagnose_title.setVisibility(View.VISIBLE);
                    holder.patient_info_diagnose_img.setVisibility(View.VISIBLE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.patient_info_diagnose_img.setImageURI(patientInfoBean.getDiagnose_img_url());
                    holder.patient_info_diagnose_img.setOnClickListener(v -> {
                        ImgFullscreenActivity.startActivity(holder.itemView.getContext(), patientInfoBean.getDiagnose_img_url());
                    });
                }
                // Checked after the single image, so when the response has both, the result grid
                // wins and the single image view is hidden again.
                if (patientInfoBean.getResult_imgs() != null && patientInfoBean.getResult_imgs().size() > 0) {
                    holder.patient_info_diagnose_title.setVisibility(View.VISIBLE);
                    holder.patient_info_diagnose_img.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    // Every successful response for this holder sets a new three-column layout
                    // manager and a new PhotoAdapter.
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(),3));
                    PhotoAdapter photoAdapter = new PhotoAdapter(patientInfoBean.getResult_imgs());
                    holder.recyclerView.setAdapter(photoAdapter);
                    photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // The tapped position and the whole result list are passed, so the
                        // fullscreen view opens on that image with the others available. The cast
                        // means getResult_imgs must return an ArrayList.
                        ImgFullscreenActivity.startActivity(holder.recyclerView.getContext(),position,(ArrayList) patientInfoBean.getResult_imgs());

                    });
                }
            }
        }, Utils.getAccessTolen(), id);
    }


    static class PatientInfoBeanHolder extends RecyclerView.ViewHolder {
        /**
         * Patient info id of the last bind, compared in the request callback.
         */
        int boundId;
        TextView patient_info_des;
        TextView patient_info_title;
        LinearLayout patient_info_ll;
        SimpleDraweeView patient_info_furred_tongue_img;
        SimpleDraweeView patient_info_tongue_base_img;
        TextView patient_info_diagnose_title;
        SimpleDraweeView patient_info_diagnose_img;
        RecyclerView recyclerView;

        PatientInfoBeanHolder(View view) {
            super(view);
            patient_info_des = view.findViewById(R.id.patient_info_des);
            patient_info_title = view.findViewById(R.id.patient_info_title);
            patient_info_ll = view.findViewById(R.id.patient_info_ll);
            patient_info_furred_tongue_img = view.findViewById(R.id.patient_info_furred_tongue_img);
            patient_info_tongue_base_img = view.findViewById(R.id.patient_info_tongue_base_img);
            patient_info_diagnose_title = view.findViewById(R.id.patient_info_diagnose_title);
            patient_info_diagnose_img = view.findViewById(R.id.patient_info_diagnose_img);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
