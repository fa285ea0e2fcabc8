/*
 * Renders a 750x750 share image for one Birth record onto an offscreen bitmap and returns it.
 * createShareImage chooses the pregnancy layout for mode 1 and the post-birth layout for every
 * other mode; the post-birth layout has a plain form and an anniversary form. Each layout stacks
 * layers in order: a fill or photo, a full-canvas background, then digit and label images from
 * drawable resources. The helper functions below do the actual drawing, and each one decodes,
 * scales, draws and recycles its own bitmaps. They all share the top-level paint, so call order
 * only sets which layer ends up on top.
 */
package jp.co.norvivel.maitama.presentation.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.DailyMessage
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.ShareImageActivity
import jp.co.norvivel.maitama.util.currentDate
import jp.co.norvivel.maitama.util.ext.toCalendar

@JvmField
val paint = Paint()

/**
 * SNSシェア用の画像（750x750）を作成する
 */
fun ShareImageActivity.createShareImage(requestInfo: Birth, messageContent: DailyMessage?): Bitmap {
    val screenDensity = resources.displayMetrics.density
    // Coordinates below are absolute pixels of this fixed 750x750 bitmap. Screen density only
    // chooses extra scale factors inside the helpers.
    val bitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Mode 1 draws the pregnancy layout. Any other value falls to the post-birth branch, which
    // requires a parsable birthday.
    when (requestInfo.mode) {
        // 妊娠中
        1 -> {
            val r = resources
            // 本日の投稿イラスト
            val styleId = if (messageContent == null) {
                R.drawable.sns_share_default
            } else {
                val id = resources.getIdentifier(
                    messageContent.babyImageFileName.removeSuffix(".png"),
                    "drawable", packageName
                )
                if (id != 0) id else R.drawable.sns_share_default
            }
            val pregnancy = Pregnancy(requestInfo, styleId)
            // 背景色で塗りつぶす
            canvas.drawColor(r.getColor(R.color.white))

            // 月ごとの背景画像
            val currentMonth = currentDate().toCalendar()[Calendar.MONTH] + 1
            // Calendar.MONTH is zero-based, so the +1 above yields 1..12 and picks one background
            // per calendar month.
            when (currentMonth) {
                1 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_1month)
                2 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_2month)
                3 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_3month)
                4 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_4month)
                5 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_5month)
                6 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_6month)
                7 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_7month)
                8 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_8month)
                9 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_9month)
                10 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_10month)
                11 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_11month)
                12 -> drawFullScreenImage(canvas, r, R.drawable.sns_share_12month)
                else -> throw IllegalStateException("out of number")
            }

            // 投稿イラストを縮小して描画
            val ogBitmap = BitmapFactory.decodeResource(r, styleId)
            // Scales the illustration to 380 px tall while keeping its aspect ratio. For example,
            // a 760x950 source gives a ratio of 0.4 and becomes 304x380.
            val ogRatio = 380f / ogBitmap.height.toFloat()
            val rzBitmap =
                Bitmap.createScaledBitmap(
                    ogBitmap,
                    (ogBitmap.width.toFloat() * ogRatio).toInt(),
                    (ogBitmap.height.toFloat() * ogRatio).toInt(),
                    true
                )
            ogBitmap.recycle()
            // The left edge sits 30 px left of the canvas centre and the image is centred
            // vertically, then moved 16 px down. The source is already recycled; only the scaled
            // copy is drawn, then recycled.
            canvas.drawBitmap(
                rzBitmap,
                canvas.width / 2f - 30,
                canvas.height / 2f - rzBitmap.height / 2f + 16,
                paint
            )
            rzBitmap.recycle()

            // 妊娠週数
            var dayString = pregnancy.gestationPeriod.first.toInt().toString()
            // Converts each character of the week count to a digit drawable id, in reading order.
            var images = ArrayList<Int>().apply {
                for (i in dayString.indices) {
                    add(Image.getDigitImage(dayString[i]))
                }
            }
            // The row is padded to 2 digits with a full-width shift. A one-digit week such as 7
            // starts one digit width right of x 178, so its right edge lines up with two-digit
            // values.
            drawBitmapRow(canvas, r, images, 2, 178f, 50f, true)

            // 妊娠日数
            dayString = pregnancy.gestationPeriod.second.toInt().toString()
            images = ArrayList<Int>().apply {
                for (i in dayString.indices) {
                    add(Image.getDigitImage(dayString[i]))
                }
            }
            // One-digit alignment means a single digit gets no offset. Longer values start at x
            // 430 and grow rightward with 8 px gaps.
            drawBitmapRow(canvas, r, images, 1, 430f, 50f, false)

            // 出産予定日までの日数
            dayString = CalcLogicManager.daysUntil(pregnancy.plannedDeliveryDate, pregnancy.expectedBirthDate).toString()
            // Maps each character of the remaining-days count to a large digit. A negative count
            // renders as "-N", and its '-' reaches the else branch and throws.
            images = ArrayList<Int>().apply {
                for (i in dayString.indices) {
                    when (dayString[i]) {
                        '0' -> add(R.drawable.number_big_0)
                        '1' -> add(R.drawable.number_big_1)
                        '2' -> add(R.drawable.number_big_2)
                        '3' -> add(R.drawable.number_big_3)
                        '4' -> add(R.drawable.number_big_4)
                        '5' -> add(R.drawable.number_big_5)
                        '6' -> add(R.drawable.number_big_6)
                        '7' -> add(R.drawable.number_big_7)
                        '8' -> add(R.drawable.number_big_8)
                        '9' -> add(R.drawable.number_big_9)
                        else -> throw IllegalStateException("out of number")
                    }
                }
            }
            // Centred within 3 digit slots: "45" has one missing slot, so with hasComma false it
            // shifts right by half a digit width from x 50.
            drawBitmapRow(canvas, r, images, 3, 50f, 456f, false)

            // 本日の年月日
            val cal = Calendar.getInstance()
            // Year, month and day are drawn left to right from x 306. Each drawSmallDigit call
            // returns the x just past the digit it drew.
            var x = 306f
            val yearString = cal[Calendar.YEAR].toString()
            for (i in yearString.indices) {
                x = drawSmallDigit(r, canvas, yearString[i], x)
            }

            // The 12 px gap separates the year from the zero-padded month, and the same gap
            // precedes the day.
            x += 12
            val month = (cal[Calendar.MONTH] + 1).toString().padStart(2, '0')
            for (i in month.indices) {
                x = drawSmallDigit(r, canvas, month[i], x)
            }

            x += 12
            val day = cal[Calendar.DAY_OF_MONTH].toString().padStart(2, '0')
            for (i in day.indices) {
                x = drawSmallDigit(r, canvas, day[i], x)
            }
        }
        else -> {
            // The birthday must be non-null and parse as yyyy/MM/dd. Either failure ends in
            // IllegalStateException, because the catch turns a ParseException into null.
            val raise = Raise(requestInfo)
            val birthday = requestInfo.birthday ?: throw IllegalStateException("birthday is null")
            val birthDate = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
            } catch (e: ParseException) {
                null
            } ?: throw IllegalStateException("birthday is null")

            // 記念日（100日、200日、1歳、2歳）かどうか
            val dayCount = CalcLogicManager.daysSince(birthDate)
            // calcAge returns a destructurable triple of years, months and days, read here as
            // ageYear, ageMonth and ageDay.
            val (ageYear, ageMonth, ageDay) = CalcLogicManager.calcAge(birthDate)
            // Four cases count as an anniversary: exactly 100 or 200 days since birth, or an age
            // of exactly 1 or 2 years with zero months and days.
            val isAnniversary = dayCount == 100 || dayCount == 200 ||
                (ageYear == 1 && ageMonth == 0 && ageDay == 0) ||
                (ageYear == 2 && ageMonth == 0 && ageDay == 0)

            val r = resources
            val context = applicationContext

            // The plain layout draws the photo first and the monthly background over it. The
            // anniversary layout draws the photo and then an anniversary overlay.
            if (!isAnniversary) {
                // 背景色で塗りつぶす
                canvas.drawColor(r.getColor(R.color.white))

                // 写真イラスト
                drawBabyImage(context, canvas, raise.birth.getBabyImageFile(context))

                // 月ごとの背景画像
                drawFullScreenImage(
                    canvas,
                    r,
                    Image.getMonthImage(Calendar.getInstance().get(Calendar.MONTH) + 1)
                )

                // 月齢（年・月・日）
                val age = raise.ageTriple
                // Each age part is padded to 2 slots and centred, because hasComma defaults to
                // false. The hasMargin flag adds extra space around day_half_01 digits, as handled
                // in drawScaledBitmapRow.
                drawScaledBitmapRow(
                    canvas, r, age.first.toString().map { Image.getDigitLargeImage(it) },
                    2, 75f, 100f, 5f, hasMargin = true
                )
                val density = r.displayMetrics.density
                // drawScaledImage applies its own 0.8 factor at densities of 2.8 and above, so a
                // label there ends up at 0.384 × 0.8 of its source size.
                val labelRatio = if (density >= 2.8f) 0.384f else 0.48f
                drawScaledImage(canvas, r, R.drawable.aparty_age_year, 190f, 135f, labelRatio)

                drawScaledBitmapRow(
                    canvas, r, age.second.toString().map { Image.getDigitLargeImage(it) },
                    2, 255f, 100f, 5f, hasMargin = true
                )
                drawScaledImage(canvas, r, R.drawable.aparty_age_month_1, 375f, 135f, labelRatio)
                drawScaledImage(canvas, r, R.drawable.aparty_age_month_2, 425f, 135f, labelRatio)

                drawScaledBitmapRow(
                    canvas, r, age.third.toString().map { Image.getDigitLargeImage(it) },
                    2, 490f, 100f, 5f, hasMargin = true
                )
                drawScaledImage(canvas, r, R.drawable.aparty_age_day, 615f, 135f, labelRatio)

                // 生後日数
                drawScaledImage(canvas, r, R.drawable.aparty_da, 105f, 585f, 0.35f)
                // A four-digit day count is right-aligned against the "day" label at x 180. Other
                // lengths use the 3-slot left layout below.
                val images = raise.dayCount.toString().map { Image.getDigitAltImage(it) }
                if (images.size == 4) {
                    // These values match the 0.4 / 0.28 ratio that drawScaledBitmapRow uses when
                    // no number_age id is in the list, so the measured width tracks the drawn
                    // digits.
                    val numberScale = if (density >= 2.8f) 0.28f else 0.4f
                    var ancDayWidth = 0f
                    images.forEachIndexed { index, i ->
                        val unit = BitmapFactory.decodeResource(r, i)
                        ancDayWidth += (unit.width.toFloat() * numberScale)
                        unit.recycle()

                        // Adds the extra 10 px that drawScaledBitmapRow puts after this digit when
                        // hasMargin is set, plus the 5 px letter spacing between digits.
                        if (i == R.drawable.day_half_01_white) {
                            ancDayWidth += 10f
                        }
                        if (index < images.size - 1) {
                            ancDayWidth += 5f
                        }
                    }
                    // The row starts so it ends 15 px before x 180. For example, four 30 px digits
                    // with three 5 px gaps measure 135, giving a start of 180 − 135 − 15 = 30.
                    val x = (180f - ancDayWidth) - 15
                    drawScaledBitmapRow(canvas, r, images, 4, x, 628f, 5f, false, true)
                } else {
                    // Fewer than 4 digits are padded to 3 slots with a full-width shift per
                    // missing digit, so shorter counts end up right-aligned from x 55.
                    drawScaledBitmapRow(canvas, r, images, 3, 55f, 628f, 5f, true, true)
                }
                // At high density this ratio is 0.32, and drawScaledImage multiplies it by 0.8
                // again.
                drawScaledImage(
                    canvas, r, R.drawable.aparty_day, 180f, 655f,
                    if (density >= 2.8f) 0.4f * 0.8f else 0.4f
                )

                // 現在の日付を読み込んで表示
                var x = 60f
                // Small date row: each digit advances x by 14 px and each slash by 15 px. Digits
                // are drawn 3 px below y, and slashes 1 px left of x.
                val y = 689f

                val year = Calendar.getInstance().get(Calendar.YEAR).toString()
                for (i in year.indices) {
                    drawScaledBitmapRow(
                        canvas,
                        r,
                        listOf(Image.getDigitSmallImage(year[i])),
                        1,
                        x,
                        y + 3f
                    )
                    x += 14
                }

                // The slash between year and month is scaled to 0.32, or 0.224 at densities of 2.8
                // and above.
                val middle =
                    BitmapFactory.decodeResource(
                        r,
                        R.drawable.aparty_slash
                    )
                val middleRatio = if (r.displayMetrics.density >= 2.8f) {
                    0.32f * 0.7f
                } else {
                    0.32f
                }
                val rzMiddle =
                    Bitmap.createScaledBitmap(
                        middle,
                        (middle.width.toFloat() * middleRatio).toInt(),
                        (middle.height.toFloat() * middleRatio).toInt(),
                        true
                    )
                middle.recycle()
                canvas.drawBitmap(rzMiddle, x - 1f, y, paint)
                x += 15
                rzMiddle.recycle()

                // Pads the month to two digits, so 3 becomes "03" and 11 stays "11"; the day below
                // is padded the same way.
                val month = (Calendar.getInstance().get(Calendar.MONTH) + 1).let { m ->
                    if (m < 10) {
                        "0${m.toString()}"
                    } else {
                        m.toString()
                    }
                }
                for (i in month.indices) {
                    drawScaledBitmapRow(
                        canvas,
                        r,
                        listOf(Image.getDigitSmallImage(month[i])),
                        1,
                        x,
                        y + 3f
                    )
                    x += 14
                }

                val center =
                    BitmapFactory.decodeResource(
                        r,
                        R.drawable.aparty_slash
                    )
                val centerRatio = if (r.displayMetrics.density >= 2.8f) {
                    0.32f * 0.7f
                } else {
                    0.32f
                }
                val rzCenter =
                    Bitmap.createScaledBitmap(
                        center,
                        (center.width.toFloat() * centerRatio).toInt(),
                        (center.height.toFloat() * centerRatio).toInt(),
                        true
                    )
                center.recycle()
                canvas.drawBitmap(rzCenter, x - 1f, y, paint)
                x += 15
                rzCenter.recycle()

                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).let { d ->
                    if (d < 10) {
                        "0${d.toString()}"
                    } else {
                        d.toString()
                    }
                }
                for (i in day.indices) {
                    drawScaledBitmapRow(
                        canvas,
                        r,
                        listOf(Image.getDigitSmallImage(day[i])),
                        1,
                        x,
                        y + 3f
                    )
                    x += 14
                }
            } else {
                val birth = raise.birth

                // 写真イラスト
                drawBabyImage(context, canvas, birth.getBabyImageFile(context))

                // 生後日数、記念日
                val resourceId = when (raise.dayCount) {
                    100 -> R.drawable.aparty_day100
                    200 -> R.drawable.aparty_day200
                    else -> {
                        // Checks the anniversary type against Raise's own day count and age. When
                        // neither matches any of the four cases, resourceId is null and the
                        // monthly-background layout below is used.
                        when (raise.ageTriple) {
                            Triple(1, 0, 0) -> R.drawable.aparty_year1
                            Triple(2, 0, 0) -> R.drawable.aparty_year2
                            else -> null
                        }
                    }
                }
                // Only a matched anniversary draws its own full-canvas overlay and the small date
                // row. The birthday is parsed again here with the same failure rules as above.
                if (resourceId != null) {
                    drawFullScreenImage(canvas, r, resourceId)

                    val anniversaryBirthday = birth.birthday ?: throw IllegalStateException("birthday is null")
                    val anniversaryDate = try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(anniversaryBirthday)
                    } catch (e: ParseException) {
                        null
                    } ?: throw IllegalStateException("birthday is null")

                    val anniversaryDayCount = CalcLogicManager.daysSince(anniversaryDate)
                    // Only the 100- and 200-day anniversaries show a day count; the year
                    // anniversaries show only the overlay and the date.
                    if (anniversaryDayCount == 100 || anniversaryDayCount == 200) {
                        val density = r.displayMetrics.density
                        drawScaledImage(canvas, r, R.drawable.aparty_da, 105f, 590f, 0.35f)
                        val images = raise.dayCount.toString().map { Image.getDigitAltImage(it) }
                        // A 3-slot row starting at x 45; 100 and 200 both fill all 3 slots, so no
                        // offset applies.
                        drawScaledBitmapRow(canvas, r, images, 3, 45f, 628f, 5f, true, true)
                        drawScaledImage(
                            canvas, r, R.drawable.aparty_day, 180f, 655f,
                            if (density >= 2.8f) 0.4f * 0.8f else 0.4f
                        )
                    }

                    // 現在の日付を読み込んで表示
                    var x = 60f
                    val y = 689f

                    val year = Calendar.getInstance().get(Calendar.YEAR).toString()
                    for (i in year.indices) {
                        drawScaledBitmapRow(
                            canvas,
                            r,
                            listOf(Image.getDigitSmallImage(year[i])),
                            1,
                            x,
                            y + 3f
                        )
                        x += 14
                    }

                    val middle =
                        BitmapFactory.decodeResource(
                            r,
                            R.drawable.aparty_slash
                        )
                    val middleRatio = if (r.displayMetrics.density >= 2.8f) {
                        0.32f * 0.7f
                    } else {
                        0.32f
                    }
                    val rzMiddle =
                        Bitmap.createScaledBitmap(
                            middle,
                            (middle.width.toFloat() * middleRatio).toInt(),
                            (middle.height.toFloat() * middleRatio).toInt(),
                            true
                        )
                    middle.recycle()
                    canvas.drawBitmap(rzMiddle, x - 1f, y, paint)
                    x += 15
                    rzMiddle.recycle()

                    val month = (Calendar.getInstance().get(Calendar.MONTH) + 1).let { m ->
                        if (m < 10) {
                            "0${m.toString()}"
                        } else {
                            m.toString()
                        }
                    }
                    for (i in month.indices) {
                        drawScaledBitmapRow(
                            canvas,
                            r,
                            listOf(Image.getDigitSmallImage(month[i])),
                            1,
                            x,
                            y + 3f
                        )
                        x += 14
                    }

                    val center =
                        BitmapFactory.decodeResource(
                            r,
                            R.drawable.aparty_slash
                        )
                    val centerRatio = if (r.displayMetrics.density >= 2.8f) {
                        0.32f * 0.7f
                    } else {
                        0.32f
                    }
                    val rzCenter =
                        Bitmap.createScaledBitmap(
                            center,
                            (center.width.toFloat() * centerRatio).toInt(),
                            (center.height.toFloat() * centerRatio).toInt(),
                            true
                        )
                    center.recycle()
                    canvas.drawBitmap(rzCenter, x - 1f, y, paint)
                    x += 15
                    rzCenter.recycle()

                    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).let { d ->
                        if (d < 10) {
                            "0${d.toString()}"
                        } else {
                            d.toString()
                        }
                    }
                    for (i in day.indices) {
                        drawScaledBitmapRow(
                            canvas,
                            r,
                            listOf(Image.getDigitSmallImage(day[i])),
                            1,
                            x,
                            y + 3f
                        )
                        x += 14
                    }
                } else {
                    // 背景画像
                    drawFullScreenImage(
                        canvas,
                        r,
                        Image.getMonthImage(Calendar.getInstance().get(Calendar.MONTH) + 1)
                    )

                    // 本日の日数
                    val cal = Calendar.getInstance()

                    // 本日の年
                    val year = cal.get(Calendar.YEAR).toString()
                    // Date row drawn with drawDigit from x 279, with a 15 px gap after the year
                    // and after the month.
                    var x = 279f
                    for (i in year.indices) {
                        x = drawDigit(r, canvas, year[i], x)
                    }
                    x += 15

                    // 本日の月
                    val month = (cal.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
                    for (i in month.indices) {
                        x = drawDigit(r, canvas, month[i], x)
                    }
                    x += 15

                    // 本日の日
                    val day = cal.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
                    for (i in day.indices) {
                        x = drawDigit(r, canvas, day[i], x)
                    }
                }
            }
        }
    }

    // The bitmap is returned to the caller, which must not recycle it while it is still needed.
    return bitmap
}

/**
 * Center-crops a photo file to fill the canvas. If openFileDescriptor gives null nothing is drawn,
 * and use closes the descriptor when the block ends.
 */
fun drawBabyImage(context: Context, canvas: Canvas, file: File) {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = false
    }
    context.contentResolver?.openFileDescriptor(Uri.fromFile(file), "r")?.use { pfd ->
        val bmp = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor, null, options)
        // Reads the EXIF orientation from the same descriptor. Only 90, 180 and 270 degree tags
        // rotate the image; flips and other tags keep the bitmap as decoded.
        val rotatedBmp = ExifInterface(pfd.fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            .let { orientation ->
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(bmp, 90)
                    ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(bmp, 180)
                    ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(bmp, 270)
                    else -> bmp
                }
            }
            .also { rotatedBmp ->
                if (bmp !== rotatedBmp) {
                    // The decoded bitmap is recycled only when rotation produced a new instance,
                    // so the bitmap still in use is never recycled.
                    bmp.recycle()
                }
            }

        val width = canvas.width
        val height = canvas.height

        // Scales by the larger of the two ratios so the image covers both canvas dimensions. For
        // example, a 1000x1500 photo gives max(0.75, 0.5) = 0.75, which makes it 750x1125.
        val ratio = Math.max(
            width.toFloat() / rotatedBmp.width.toFloat(),
            height.toFloat() / rotatedBmp.height.toFloat()
        )
        val scaledWidth = (rotatedBmp.width * ratio).toInt()
        val scaledHeight = (rotatedBmp.height * ratio).toInt()

        val trimmedBmp = Bitmap.createScaledBitmap(rotatedBmp, scaledWidth, scaledHeight, true)
        // createScaledBitmap can return the same instance when the size is unchanged. That case is
        // checked so the bitmap in use is not recycled.
        if (rotatedBmp !== trimmedBmp) {
            rotatedBmp.recycle()
        }

        // Continuing the example above: startX = 0 and startY = (1125 − 750) / 2 = 187, so the
        // middle 750 rows are kept.
        val startX = (scaledWidth - width) / 2
        val startY = (scaledHeight - height) / 2
        // When rounding leaves the scaled image smaller than the canvas, the crop is skipped and
        // the scaled bitmap is drawn as is from the origin.
        val cropBmp = if (
            startX >= 0 && startY >= 0 &&
            width <= scaledWidth && height <= scaledHeight
        ) {
            Bitmap.createBitmap(trimmedBmp, startX, startY, width, height)
        } else {
            trimmedBmp
        }
        if (cropBmp !== trimmedBmp) {
            trimmedBmp.recycle()
        }
        // The canvas holds its own copy of the drawn pixels, so recycling right after the draw is
        // fine.
        canvas.drawBitmap(cropBmp, 0f, 0f, paint)
        cropBmp.recycle()
    }
}

/**
 * Draws one small date digit at y 671 and returns the x just past it. Digits touch with no gap,
 * and any non-digit character throws.
 */
fun drawSmallDigit(r: Resources, canvas: Canvas, char: Char, xPlus: Float): Float {
    val res = when (char) {
        '0' -> R.drawable.month_day_small_0
        '1' -> R.drawable.month_day_small_1
        '2' -> R.drawable.month_day_small_2
        '3' -> R.drawable.month_day_small_3
        '4' -> R.drawable.month_day_small_4
        '5' -> R.drawable.month_day_small_5
        '6' -> R.drawable.month_day_small_6
        '7' -> R.drawable.month_day_small_7
        '8' -> R.drawable.month_day_small_8
        '9' -> R.drawable.month_day_small_9
        else -> throw IllegalStateException("out of number")
    }

    val bitmap = BitmapFactory.decodeResource(r, res)
    canvas.drawBitmap(bitmap, xPlus, 671f, paint)

    // The width is read before recycle, because a recycled bitmap must not be used for drawing.
    val x = xPlus + bitmap.width
    bitmap.recycle()
    return x
}

/**
 * Like drawSmallDigit but with the getDigitSmallImage drawables, scaled down and drawn at y 673.
 * It returns the next x.
 */
fun drawDigit(r: Resources, canvas: Canvas, char: Char, xPlus: Float): Float {
    val bitmap = BitmapFactory.decodeResource(r, Image.getDigitSmallImage(char))
    val screenDensity = r.displayMetrics.density
    // The scale is 0.15, or 0.105 at densities of 2.8 and above. A 100 px wide digit therefore
    // advances x by 15 or 10 px.
    val ratio = if (screenDensity >= 2.8f) {
        0.15f * 0.7f
    } else {
        0.15f
    }

    val rzBitmap = Bitmap.createScaledBitmap(
        bitmap,
        (bitmap.width.toFloat() * ratio).toInt(),
        (bitmap.height.toFloat() * ratio).toInt(),
        true
    )
    bitmap.recycle()
    canvas.drawBitmap(rzBitmap, xPlus, 673f, paint)

    val x = (rzBitmap.width.toFloat() + xPlus)
    rzBitmap.recycle()
    return x
}

/**
 * Stretches a drawable to exactly the canvas size and ignores its aspect ratio.
 */
fun drawFullScreenImage(canvas: Canvas, r: Resources, id: Int) {
    // A drawable that decodes to null is skipped silently instead of failing.
    val bitmap = BitmapFactory.decodeResource(r, id) ?: return

    val rzBitmap = Bitmap.createScaledBitmap(bitmap, canvas.width, canvas.height, true)
    canvas.drawBitmap(rzBitmap, 0f, 0f, paint)
    bitmap.recycle()
    rzBitmap.recycle()
}

/**
 * Bitmapをリストで渡して一列に並べて描画する
 *
 * @param r Resources
 * @param canvas Canvas
 * @param list Bitmap（画像のリソースId）のList
 * @param toAlignDigits 揃える桁数（リストの数が満たない場合は先頭をずらす）
 * @param topY X軸の始まり
 * @param leftX Y軸の始まり
 * @param hasComma trueで不足桁数分、falseで不足桁数の半分だけずらす
 */
fun drawBitmapRow(
    canvas: Canvas,
    r: Resources,
    list: ArrayList<Int>,
    toAlignDigits: Int,
    topY: Float,
    leftX: Float,
    hasComma: Boolean
) {
    // topY is the starting x and leftX is the fixed y for every image in the row.
    var x = topY
    var offsetDigit: Float = 0f
    // For example, with toAlignDigits 3 and 1 item, the shift is 2 widths when hasComma is true
    // and 1 width when it is false.
    if (list.count() != toAlignDigits) {
        offsetDigit = if (hasComma) {
            (toAlignDigits - list.count()).toFloat()
        } else {
            (toAlignDigits - list.count()).toFloat() / 2f
        }
    }

    // The shift uses the first image's own width, applied once before it is drawn, so the images
    // are assumed to be of equal width.
    list.forEachIndexed { index, i ->
        val unit = BitmapFactory.decodeResource(r, i)
        if (index == 0 && offsetDigit != 0f) {
            x += (unit.width.toFloat() * offsetDigit)
        }
        canvas.drawBitmap(unit, x, leftX, paint)
        // Images are placed side by side with an 8 px gap at their native size.
        x += unit.width + 8
        unit.recycle()
    }
}

/**
 * Bitmapをリストで渡して縮小し、一列に並べて描画する
 *
 * @param r Resources
 * @param canvas Canvas
 * @param list Bitmap（画像のリソースId）のList
 * @param toAlignDigits 揃える桁数（リストの数が満たない場合は先頭をずらす）
 * @param topY X軸の始まり
 * @param leftX Y軸の始まり
 * @param letterSpace 画像同士の間隔
 * @param hasComma trueで不足桁数分、falseで不足桁数の半分だけずらす
 * @param hasMargin 特定の数字画像の前後に余白を入れる
 */
fun drawScaledBitmapRow(
    canvas: Canvas,
    r: Resources,
    list: List<Int>,
    toAlignDigits: Int,
    topY: Float,
    leftX: Float,
    letterSpace: Float = 0f,
    hasComma: Boolean = false,
    hasMargin: Boolean = false
) {
    // Same layout as drawBitmapRow, but each image is scaled first and the gap is letterSpace.
    var x = topY
    val offsetDigit: Float
    if (list.count() != toAlignDigits) {
        offsetDigit = if (hasComma) {
            (toAlignDigits - list.count()).toFloat()
        } else {
            (toAlignDigits - list.count()).toFloat() / 2f
        }
    } else {
        offsetDigit = 0f
    }
    list.forEachIndexed { index, i ->
        val unit = BitmapFactory.decodeResource(r, i)
        val screenDensity = r.displayMetrics.density
        // The ratio is 0.25 if any id in the list falls between number_age_0 and number_age_9 by
        // resource id value, and 0.4 otherwise. The check covers the whole list, so every image in
        // the row shares one ratio.
        var ratio = if (list.any { it >= R.drawable.number_age_0 && it <= R.drawable.number_age_9 }) {
            0.25f
        } else {
            0.4f
        }
        // At densities of 2.8 and above, the ratio becomes 0.175 or 0.28.
        if (screenDensity >= 2.8f) {
            ratio *= 0.7f
        }

        val rzBitmap = Bitmap.createScaledBitmap(
            unit,
            (unit.width.toFloat() * ratio).toInt(),
            (unit.height.toFloat() * ratio).toInt(),
            true
        )
        unit.recycle()
        // The alignment shift uses the scaled width of the first image.
        if (index == 0 && offsetDigit != 0f) {
            x += (rzBitmap.width.toFloat() * offsetDigit)
        }

        // 先頭の数字の位置調整
        if (index == 0 && hasMargin) {
            // With hasMargin, a leading day_half_01 digit moves right by 40 px when it stands
            // alone and by 10 px when more digits follow.
            if (list.size == 1 && (i == R.drawable.day_half_01 || i == R.drawable.day_half_01_white)) {
                x += 40f
            } else if (i == R.drawable.day_half_01 || i == R.drawable.day_half_01_white) {
                x += 10f
            }
        }

        canvas.drawBitmap(rzBitmap, x, leftX, paint)

        // Each day_half_01 digit also gets 10 px of extra space after it. For example, a 20 px
        // scaled digit with letterSpace 5 advances x by 35.
        val addLetterSpace = if (hasMargin && (i == R.drawable.day_half_01 || i == R.drawable.day_half_01_white)) 10f else 0f
        x += rzBitmap.width + letterSpace + addLetterSpace
        rzBitmap.recycle()
    }
}

/**
 * Draws one drawable scaled by ratio, with its top-left corner at (topY, leftX).
 */
fun drawScaledImage(
    canvas: Canvas,
    r: Resources,
    id: Int,
    topY: Float,
    leftX: Float,
    ratio: Float
) {
    val unit = BitmapFactory.decodeResource(r, id)
    val screenDensity = r.displayMetrics.density
    // At densities of 2.8 and above, the scale is reduced to 80 %, so 0.35 becomes 0.28.
    val newRatio = if (screenDensity >= 2.8f) {
        ratio * 0.8f
    } else {
        ratio
    }

    val rzBitmap = Bitmap.createScaledBitmap(
        unit,
        (unit.width.toFloat() * newRatio).toInt(),
        (unit.height.toFloat() * newRatio).toInt(),
        true
    )
    unit.recycle()
    canvas.drawBitmap(rzBitmap, topY, leftX, paint)
    rzBitmap.recycle()
}
