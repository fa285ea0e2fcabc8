package jp.co.norvivel.maitama.util.ext
