package com.minevel.aideal.ext
