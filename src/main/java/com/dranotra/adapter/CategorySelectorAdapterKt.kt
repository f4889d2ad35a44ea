package com.dranotra.adapter
