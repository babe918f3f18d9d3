/*
 * Shows a camera preview that decodes QR codes and passes each result to ScanResultHandler.
 * onViewCreated builds the scanner on the layout's scanner view and registers this fragment as its
 * decode callback. onResume starts the preview and onPause releases the camera, so the camera is
 * held only while the fragment is resumed. The camera permission is requested when it is missing.
 */
package com.signature.AadiShort.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.signature.AadiShort.R;

import app.ui.listeners2.ScanResultHandler;

/**
 * Scans QR codes with the camera and hands each decoded text to ScanResultHandler on the main
 * thread (the scanner decodes on its own thread).
 */
public class ScanQrFragment extends Fragment implements DecodeCallback {
    public CodeScannerView scannerView;
    public CodeScanner scanner;
    private ScanResultHandler resultHandler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        scannerView = view.findViewById(R.id.scanner);
        // The scanner is rebuilt with each new view, so it always drives the current scannerView.
        scanner = new CodeScanner(requireContext(), scannerView);
        scanner.setDecodeCallback(this);
        resultHandler = new ScanResultHandler(this);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0; the outcome of the request is not handled in this class.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.startPreview();
    }

    @Override
    public void onPause() {
        // Resources are released before super.onPause so the camera is freed as the fragment
        // leaves the foreground; onResume starts the preview again.
        scanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onDecoded(@NonNull Result result) {
        // requireActivity throws if the fragment has been detached by the time a code is decoded.
        requireActivity().runOnUiThread(() -> resultHandler.onScanResult(result));
    }
}
