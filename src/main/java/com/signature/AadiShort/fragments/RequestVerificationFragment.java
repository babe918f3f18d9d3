/*
 * Lets the user pick a document and copies it into a "documents" folder in the cache. The copy is
 * kept in a form object that the submit listener can read. onActivityResult handles the pick
 * result and names the copy after the document's display name. The form lives on the fragment
 * instance, so a rebuilt view shows the name of the document picked earlier.
 */
package com.signature.AadiShort.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.signature.AadiShort.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.listeners2.PickFileClickListener;
import app.ui.listeners2.RequestVerificationNavClickListener;
import app.ui.listeners2.RequestVerificationSubmitClickListener;

/**
 * Asks for the verified badge with a PDF, PNG or JPEG document; the picked document is copied into
 * the cache under its own name and sent from there.
 */
public class RequestVerificationFragment extends Fragment {
    public final VerificationForm form = new VerificationForm();
    private TextView documentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        documentView = view.findViewById(R.id.document);
        // The document stays null until a pick succeeds, and until then the label keeps its layout
        // text.
        if (form.document != null) {
            documentView.setText(form.document.getName());
        }
        view.findViewById(R.id.back).setOnClickListener(new RequestVerificationNavClickListener(this));
        view.findViewById(R.id.choose).setOnClickListener(new PickFileClickListener(this));
        view.findViewById(R.id.submit).setOnClickListener(new RequestVerificationSubmitClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick, or a result without a uri leaves the form
        // unchanged.
        if (requestCode != 60604 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File dir = new File(requireContext().getCacheDir(), "documents");
        // The result is ignored: it is false when the folder already exists, and a real failure
        // surfaces as an IOException below.
        dir.mkdirs();
        // All copies share one folder, so picking a document with the same name overwrites the
        // earlier copy.
        File file = new File(dir, displayName(uri));
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            // Set only after the copy finishes; on an IOException the previous document stays in
            // the form and a toast reports the error.
            form.document = file;
            documentView.setText(file.getName());
        } catch (IOException e) {
            Toast.makeText(requireContext(), R.string.error_choose_file, Toast.LENGTH_SHORT).show();
        }
    }

    private String displayName(Uri uri) {
        // Asks the provider for the document's display name; try-with-resources closes the cursor,
        // and a null cursor is allowed.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // When no name row comes back, for example for a file uri, the last path segment of the
        // uri is used instead.
        return uri.getLastPathSegment();
    }

    public static class VerificationForm {
        public File document;
    }
}
