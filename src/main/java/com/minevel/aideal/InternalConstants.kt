package com.minevel.aideal
