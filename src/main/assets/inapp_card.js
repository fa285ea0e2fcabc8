// The in-app popup's card (InAppPopupView): setUpCreative draws the campaign's fb_push_card and hands the taps to
// the app's bridge "Android" (onPageLoaded, onClose, onActionButtonClicked).
function styleBackground(element, background) {
  if (!background) return;
  if (background._type === "Image" && background.url) {
    element.style.backgroundImage = "url('" + background.url + "')";
    element.style.backgroundSize = "cover";
  } else {
    element.style.backgroundColor = background.rgbaHex;
  }
}

function contentElement(content, tag) {
  var element = document.createElement(tag || "div");
  if (!content) return element;
  element.textContent = content.text;
  element.style.color = content.color;
  element.style.fontSize = content.size + "px";
  element.style.textAlign = content.align;
  return element;
}

function setUpCreative(json, closeButton, platform) {
  var card = JSON.parse(json).fb_push_card;
  var root = document.getElementById("card");
  root.style.borderRadius = card.cornerRadius + "px";
  if (card.backdropColor) document.body.style.backgroundColor = card.backdropColor;
  if (card.hero) {
    var hero = contentElement(card.hero.content);
    hero.className = "hero";
    if (card.hero.height > 0) hero.style.height = card.hero.height + "px";
    styleBackground(hero, card.hero.background);
    root.appendChild(hero);
  }
  if (card.body) {
    var body = contentElement(card.body.content);
    body.className = "body";
    body.style.padding = card.contentInset + "px";
    styleBackground(body, card.body.background);
    root.appendChild(body);
  }
  if (card.actions) {
    var actions = document.createElement("div");
    actions.className = "actions " + card.actions.layoutStyle;
    styleBackground(actions, card.actions.background);
    card.actions.actions.forEach(function (action, index) {
      var button = contentElement(action.content, "button");
      button.style.backgroundColor = action.backgroundColor;
      button.style.border = action.borderWidth + "px solid " + action.borderColor;
      button.style.borderRadius = card.actions.cornerRadius + "px";
      button.style.height = card.actions.height + "px";
      button.onclick = function () { Android.onActionButtonClicked(index); };
      actions.appendChild(button);
    });
    root.appendChild(actions);
  }
  var close = document.getElementById("close");
  close.style.display = closeButton ? "block" : "none";
  close.onclick = function () { Android.onClose(); };
  Android.onPageLoaded();
}
