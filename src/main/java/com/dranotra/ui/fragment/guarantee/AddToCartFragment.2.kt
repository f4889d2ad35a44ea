package com.dranotra.ui.fragment.guarantee
