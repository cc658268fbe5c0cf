package com.jallatix.android.agg.adapter;
