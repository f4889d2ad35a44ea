package com.dranotra.adapter.epoxymodel
