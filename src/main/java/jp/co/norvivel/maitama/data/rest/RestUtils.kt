package jp.co.norvivel.maitama.data.rest
