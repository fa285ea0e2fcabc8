package jp.co.norvivel.maitama.presentation.activity
