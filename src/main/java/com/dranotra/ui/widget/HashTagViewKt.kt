package com.dranotra.ui.widget
